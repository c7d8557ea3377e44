package prueba.com.harokolibs4.Framework;

public class ElapsedCounter {
	private float count;
	private float acumulado;
	private int tick = 0;
	
	// Solo toma el tiempo inicial la primera vez tras un reset
	public void resume (float time) {
		if (tick == 0) {
			count = time;
			acumulado = 0;
			tick = 1;
		}
	}
	
	/**
	 * After reset() and before resume(), count is 0, so this returns time unchanged.
	 */
	public float getElapsed (float time) {
		return time - count;
	}
	public float acumulado (float time) {
			// Sums the arguments; the first resume() after reset() restarts the total at 0.
			acumulado += time;
		return acumulado;
	}
	
	public void reset () {
		tick = 0;
		acumulado = 0;
		count = 0;
	}
}
