package hms.model.basin.sediment;

/**
 * Specialization of the {@link GradeScale} interface for four basic classes of grain size
 */
public class SimpleGradeScale extends SedimentGradeScaleBase implements GradeScale {
  /**
   * Ordered fine to coarse. Each lower bound equals the next finer class's upper bound, so the
   * ranges meet without gaps.
   */
  private static final GrainSizeClass[] grainClasses = {
      new GrainSizeClass("Clay", "PE3_D_Clay", 0.004d, 0.00024d, GrainType.CLAY),
      new GrainSizeClass("Silt", "PE3_D_Silt", 0.0625d, 0.004d, GrainType.SILT),
      new GrainSizeClass("Sand", "PE3_D_Sand", 2.0d, 0.0625d, GrainType.SAND),
      new GrainSizeClass("Gravel", "PE3_D_Gravel", 64.0d, 2.0d, GrainType.GRAVEL)
  };

  /**
   * Constructor.
   */
  public SimpleGradeScale() {
    super(grainClasses);
  }

  /**
   * Copy constructor.
   * @param that instance to copy values from
   */
  public SimpleGradeScale(SimpleGradeScale that) {
    // Nothing is read from that; every instance uses the same fixed class table.
    super(grainClasses);
  }

  @Override
  public SedimentGradeScaleType getScaleType() {
    return SedimentGradeScaleType.SIMPLE_4;
  }

}
