/*
 * Checks that RandomCode.generate returns a value from 100000 to 999999 inclusive.
 */
package galnovex.bpm.baseutils;

import static org.assertj.core.api.Assertions.assertThat;

import org.junit.jupiter.api.Test;

class RandomCodeTest {

	@Test
	void generatesSixDigits() {
		assertThat(RandomCode.generate()).isBetween(100000, 999999);
	}

}
