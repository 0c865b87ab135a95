package galdelin.wizardkeeperofscore.game;

import galdelin.wizardkeeperofscore.settings.Settings;

public class Rules {

	//returns the points for a player after the selected round (includes selected round)
	public static int getPoints(int selectedRound, RoundPoints[] roundPoints){

		int points = 0;

		for(int i = 0; i <= selectedRound; i++){

			if(roundPoints[i].getBid() == roundPoints[i].getTricks()){
				points += roundPoints[i].getBid() * Settings.pointsCorrectTricks + Settings.pointsCorrectBidding;
			} else {
				points += Math.abs(roundPoints[i].getBid() - roundPoints[i].getTricks()) * Settings.pointsWrongTricks;
			}
		}
		return points;
	}

}
