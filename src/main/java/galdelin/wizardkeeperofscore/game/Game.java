/*
 * Keeps one shared score state for the running game: the player list, the round counter, whether
 * bids or tricks are being entered, whether the game is over, and which round and edit mode the
 * screens are editing. getInstance builds it lazily, and the constructor restores it from the
 * saved string in Settings.saveGame. Most changes go through finishTricks or the update methods,
 * which write the whole state back with save(). setContext has to be called before the first save,
 * because save passes that context to Settings.saveSettings.
 */
package galdelin.wizardkeeperofscore.game;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

import galdelin.wizardkeeperofscore.settings.Settings;
import galdelin.wizardkeeperofscore.util.Util;

public class Game {
	
	private static Game instance;

	private int roundCount, editRound, editType;
	private boolean biddingPhase, gameActive;

	private ArrayList<Player> players;

	private Context context;

	public static Game getInstance() {
		if(instance == null) {
			instance = new Game();
		}
		return instance;
	}

	private Game() {
		load();
		print();
	}

	public void setContext(Context context){
		this.context = context;
	}

	/**
	 * Takes over the given list without copying it, so later changes to that list show up in the
	 * game. With at least one player and a positive round count, gameActive starts true.
	 */
	public void reset(ArrayList<Player> playersList) {

		this.players = playersList;
		// Initialisiere die Rundenzahl auf 0
		roundCount = 0;
		// Initialisiere die Editrunde auf 0
		editRound = 0;
		// Setze die Phase auf Entgegennahme der Vorhersage
		biddingPhase = true;
		// Setze den Editierungsmodus auf nicht aktiv
		editType = Constants.EDITTYPENONE;
		// Wenn die Rundenzahl kleiner als die Maximale Rundenzahl ist, ist das Spiel noch Aktiv
		gameActive = roundCount < Util.getRoundCount(players.size());
		save();
	}

	public ArrayList<Player> getPlayers() {
		return players;
	}

	public boolean inBiddingPhase() {
		return biddingPhase;
	}

	public int getRoundCount() {
		return roundCount;
	}

	/**
	 * Writes to the current round only, as a bid during the bidding phase and as tricks otherwise.
	 * It neither logs nor saves, so the values are only stored by the next save, for example from
	 * finishTricks.
	 */
	public void addTricks(Player player, int tricks) {
		if(biddingPhase) {
			player.setBid(roundCount, tricks);
		} else {
			player.setTricks(roundCount, tricks);
		}
	}

	public void updateTricks(Player player, int tricks, int round) {
		player.setTricks(round, tricks);
		print();
		save();
	}

	public void updateBid(Player player, int bid, int round) {

		player.setBid(round, bid);
		save();
	}

	/**
	 * Each call switches the phase, and the round only advances when a trick phase ends. Example:
	 * round 0 bidding, then round 0 tricks, then round 1 bidding. With 4 players and 15 rounds,
	 * finishing the tricks of round 14 makes roundCount 15 and ends the game.
	 */
	public void finishTricks() {
		if(!inBiddingPhase()) {
			roundCount++;
			if(roundCount >= Util.getRoundCount(players.size())) {
				gameActive = false;
			}
		}
		biddingPhase = !biddingPhase;
		print();
		save();
	}

	public boolean gameActive() {
		return gameActive;
	}

	public void load() {
		players = new ArrayList<>();

		String load = Settings.saveGame;

		Log.i("load", load);

		// With an empty save string the player list stays empty and the counters keep their
		// current values.
		if(!load.isEmpty()) {

			try {
				//0 runde
				roundCount = Integer.parseInt(load.split("!")[0]);
				//1 bidding
				biddingPhase = Boolean.parseBoolean(load.split("!")[1]);

				//2 spieler
				for(String playerstring: load.split("!")[2].split(";")) {
					String[] data = playerstring.split(",");

					// Every player gets as many round slots as the round count for the number of
					// saved player entries.
					Player player = new Player(data[0], Util.getRoundCount(load.split("!")[2].split(";").length));

					int bid = -1;
					// After the name, the fields alternate between bid (odd i) and tricks (even
					// i). Each tricks field closes a pair for round i/2-1, so i=2 fills round 0
					// and i=4 fills round 1.
					for (int i = 1; i < data.length; i++) {
						if (i % 2 == 1) {
							bid = Integer.parseInt(data[i]);
						} else {
							int tricks = Integer.parseInt(data[i]);
							player.setRoundPoints(i / 2 - 1, bid, tricks);
						}
					}

					players.add(player);
				}

				gameActive = roundCount < Util.getRoundCount(players.size());
			} catch(Exception e) {
				e.printStackTrace();
				Settings.saveGame = "";
				load();
			}

		}
	}

	public void save() {
		// Format is round!bidding!name,bid,tricks,...; with one bid,tricks pair for each round
		// slot of each player and every player entry ended by ';'. load reads this same format
		// back.
		String save = "";
		save += roundCount + "!";
		save += biddingPhase + "!";
		for(Player player: players) {
			save += player.getName();
			for(RoundPoints rp: player.getRoundPoints()) {
				save += "," + rp.getBid() + "," + rp.getTricks();
			}
			save += ";";
		}
		Settings.saveGame = save;
		Log.i("save",save);
		Settings.activeGame = true;
		Settings.saveSettings(context);

	}

	public void setEditRound(int editRound){
		this.editRound = editRound;
	}

	public int getEditRound(){
		return editRound;
	}

	public void setEditType(int editType) {
		this.editType = editType;
	}

	public int getEditType(){
		return editType;
	}

	public void print() {
		Log.i("Game", "Round: " + roundCount + " | " + (biddingPhase ? "Bidding phase" : "") + " | " + ((gameActive ? "" : "Game over")));
	}
}
