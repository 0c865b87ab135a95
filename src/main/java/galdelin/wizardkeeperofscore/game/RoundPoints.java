package galdelin.wizardkeeperofscore.game;

/**
 * One player's bid and tricks in one round.
 */
public class RoundPoints {
	private int bid;
	private int tricks;

	public int getBid() {
		return bid;
	}

	public void setBid(int bid) {
		this.bid = bid;
	}

	public int getTricks() {
		return tricks;
	}

	public void setTricks(int tricks) {
		this.tricks = tricks;
	}

}
