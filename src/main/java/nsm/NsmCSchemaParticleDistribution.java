/*
 * Java side of a native particle distribution: construction creates the native distribution, then
 * builds and registers each particle in index order. Concentrations are set on the Java particle
 * objects and reach the native side only when update passes this object over; destroy releases the
 * native distribution.
 */
package nsm;

public class NsmCSchemaParticleDistribution 
{
	protected NsmCSchemaParticle[]	_particles;
	protected double				_bindingEffectivenessCoefficient = 1.0;

	public NsmCSchemaParticleDistribution(int numberOfParticles)
	{
		_particles = new NsmCSchemaParticle[numberOfParticles];
		
		jniCreateDistribution();
		
		_particles = new NsmCSchemaParticle[numberOfParticles];
		for(int i = 0; i<numberOfParticles; i++)
		{
			_particles[i] = new NsmCSchemaParticle();
			jniAddParticle(_particles[i]);
		}
	}
	
	public void destroy()
	{
		jniDeleteDistribution();
	}
	
	public void setParticleConcentration(int particle, double concentration)
	{
		_particles[particle].setAquaticConcentration(concentration);
	}
	
	public void update()
	{
		jniUpdateDistribution(this);
	}
	
	static 
	{
		System.loadLibrary("jniNSM");
	}

	private native static void jniCreateDistribution();
	private native static void jniDeleteDistribution();
	private native static void jniUpdateDistribution(NsmCSchemaParticleDistribution pd);
	private native static void jniAddParticle(NsmCSchemaParticle particle);
}
