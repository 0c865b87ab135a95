/*
 * Stores a player's name and a fixed array of per-round entries. Every slot is created up front,
 * so setters can index by round directly, and a round outside 0 to roundCount-1 throws
 * ArrayIndexOutOfBoundsException.
 */
package galdelin.wizardkeeperofscore.game;

public class Player {
	private String name;
	private RoundPoints[] roundPoints;

	public Player(String name, int roundCount) {
		this.name = name;
		roundPoints = new RoundPoints[roundCount];
		for(int i = 0; i < roundCount; i++){
			roundPoints[i] = new RoundPoints();
		}
	}

	public String getName() {
		return name;
	}

	public RoundPoints[] getRoundPoints() {
		return roundPoints;
	}

	public void setRoundPoints(int round, int bid, int tricks){
		roundPoints[round].setBid(bid);
		roundPoints[round].setTricks(tricks);
	}

	public void setBid(int round, int bid){
		roundPoints[round].setBid(bid);
	}

	public void setTricks(int round, int tricks){
		roundPoints[round].setTricks(tricks);
	}

}
