/*
 * Produces a random six-digit integer from 100000 through 999999.
 */
package galnovex.bpm.baseutils;

public class RandomCode {
	/**
	 * 生成6位随机数
	 */
	public static int generate() {
		// Math.random() gives [0,1), so the factor lies in [1,10); for example 0.5 gives
		// (4.5+1)*100000 = 550000 after the int cast.
		return (int) ((Math.random() * 9 + 1) * 100000);
	}
}
