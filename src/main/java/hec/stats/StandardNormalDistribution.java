package hec.stats;

/**
 * The standard normal distribution.
 */
public final class StandardNormalDistribution
{
	private StandardNormalDistribution()
	{
	}

	/**
	 * The standard normal deviate z whose upper-tail probability is p, so that
	 * P(Z > z) = p: 0 for 0.5, about 1.645 for 0.05. Rational approximation,
	 * Abramowitz and Stegun 26.2.23 (error below 4.5e-4).
	 */
	public static double getDeviate(double p)
	{
		double q = p > 0.5 ? 1.0 - p : p;
		double t = Math.sqrt(-2.0 * Math.log(q));
		double z = t - (2.515517 + 0.802853 * t + 0.010328 * t * t)
			/ (1.0 + 1.432788 * t + 0.189269 * t * t + 0.001308 * t * t * t);
		return p > 0.5 ? -z : z;
	}
}
