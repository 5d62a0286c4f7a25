/*
 * Rolls a random die face from 1 to 6 on construction and pairs it with an image path, which
 * setFace rebuilds whenever the face changes.
 */
package model;

import java.io.Serializable;
import java.util.Random;

public class Dado implements Serializable {

	private static final long serialVersionUID = 1L;
	protected int face;
	protected String path;
	
	public Dado() {
		Random r = new Random();
		face = r.nextInt(6) + 1;
		path = "imagens/face" + face + ".png";
	}

	public int getFace() {
		return face;
	}

	public void setFace(int face) {
		this.face = face;
		// Face 0 sets the path to an empty string; any other value, even outside 1 to 6, builds an
		// image path.
		if (face == 0)
			path = "";
		else
			path = "imagens/face" + face + ".png";
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}
	
	
}
