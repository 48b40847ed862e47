/*
 * Keeps one row of values per grade of a GradeScale, with all rows sharing one ordinate array.
 * Ordinates come either from setOrdinates or from setInterval, and values come in whole rows
 * (setGradeValues) or as a cross-section at one ordinate index (getSlice/setSlice).
 * resampleByInterval builds a new, evenly spaced grid and hands it to resampleTo. resampleTo
 * re-derives every row on that grid, apportioning cumulative period values by overlap or
 * interpolating instantaneous values linearly. setDataType must run before setOrdinates,
 * setInterval or resampling, since they all branch on it.
 */
package hms.model.basin.sediment;

import hec.heclib.dss.DssDataType;

/**
 * Series of values for each grade of a grade scale.
 */
class GradeSeries {
  private GradeScale gradeScale;
  private double[][] values;
  private double[] ordinates;
  private double interval;
  private DssDataType dataType;

  GradeSeries(GradeScale gradeScale) {
    this.gradeScale = gradeScale;
    // Only the outer array is allocated here; each row stays null until setOrdinates or
    // setGradeValues fills it.
    values = new double[this.gradeScale.getCount()][];
  }

  void setOrdinates(double[] ordinates) {
    // Cumulative period data drops the first ordinate, so input [0, 1, 2] keeps [1, 2].
    if (getDataType().equals(DssDataType.PER_CUM)) {
      this.ordinates = new double[ordinates.length - 1];
      System.arraycopy(ordinates, 1, this.ordinates, 0, this.ordinates.length);
    }
    else {
      this.ordinates = new double[ordinates.length];
      System.arraycopy(ordinates, 0, this.ordinates, 0, this.ordinates.length);
    }

    // Only row 0 is checked, on the rule that all rows share one length. Rows are reallocated as
    // zeros only when missing or when the count changes, so existing values survive a same-length
    // update.
    if (values[0] == null || values[0].length != this.ordinates.length) {
      int gradeCount = gradeScale.getCount();
      for (int i = 0; i < gradeCount; i++) {
        values[i] = new double[this.ordinates.length];
      }
    }
  }

  void setInterval(double interval){
    // The ordinate count comes from row 0, so the rows must already be allocated.
    this.ordinates = new double[values[0].length];
    double ordinate = 0.0d;
    // Period types start at one interval and instant types start at 0. With interval 2 and three
    // values, that gives 2, 4, 6 versus 0, 2, 4.
    if (getDataType().equals(DssDataType.PER_AVER) || getDataType().equals(DssDataType.PER_CUM)){
      for(int i=0; i<this.ordinates.length; i++){
        ordinate += interval;
        this.ordinates[i] = ordinate;
      }
    }else{
      for(int i=0; i<this.ordinates.length; i++){
        this.ordinates[i] = ordinate;
        ordinate += interval;
      }
    }
    this.interval = interval;
  }

  void resampleByInterval(double interval){
    assert(dataType.equals(DssDataType.PER_CUM) || dataType.equals(DssDataType.INST_VAL));

    // The count is rounded to the nearest whole number. A last ordinate of 10 with interval 3
    // gives 3.83, so n = 3: periods 3, 6, 9, or instants 0, 3, 6, 9.
    int n = (int)(ordinates[ordinates.length-1] / interval + 0.5);
    double[] newOrdinates;
    if (getDataType().equals(DssDataType.PER_AVER) || getDataType().equals(DssDataType.PER_CUM)) {
      newOrdinates = new double[n];
      for (int i = 0; i < newOrdinates.length; i++) {
        newOrdinates[i] = (i + 1) * interval;
      }
    }else{
      newOrdinates = new double[n+1];
      for(int i=0; i<newOrdinates.length; i++){
        newOrdinates[i] = i*interval;
      }
    }
    resampleTo(newOrdinates);
  }

  void resampleTo(double[] ordinates) {
    assert(dataType.equals(DssDataType.PER_CUM) || dataType.equals(DssDataType.INST_VAL));

    int gradeCount = gradeScale.getCount();
    for(int i=0; i<gradeCount; i++){
      if (dataType.equals(DssDataType.PER_CUM)) {

        // A leading 0 marks a start point rather than a period end, so it is dropped and one fewer
        // value is produced.
        double[] outOrdinates = ordinates;
        int interpolatedValues = ordinates.length;
        if (ordinates[0] == 0.0){
          interpolatedValues--;
          outOrdinates = new double[interpolatedValues];
          System.arraycopy(ordinates, 1, outOrdinates, 0, interpolatedValues);
        }
        double[] outValues = new double[interpolatedValues];
        // The old grid in this.ordinates is still needed by every grade, so it is replaced only
        // after the loop.
        interpolateCumulative(values[i], this.ordinates, outValues, outOrdinates);
        values[i] = outValues;
      }
      else if(dataType.equals(DssDataType.INST_VAL) || dataType.equals(DssDataType.INST_CUM)){
        double[] newValues = new double[ordinates.length];
        interpolateInstant(values[i], this.ordinates, newValues, ordinates);
        values[i] = newValues;
      }
    }
    // Keeps the caller's array itself, not a copy, unless a period type drops its leading 0 as
    // the values above do.
    this.ordinates = dataType.equals(DssDataType.PER_CUM) && ordinates[0] == 0.0
        ? java.util.Arrays.copyOfRange(ordinates, 1, ordinates.length) : ordinates;
  }

  //linearly interpolate ordinates of cumulative values
  private void interpolateCumulative(double[] values, double[] originalOrdinates,
                                     final double[] newValues, final double[] newOrdinates){
    // A cursor walks the original periods, each spanning previous to next, with the first starting
    // at 0.
    int currentOrdinateValue = 0;
    double originalPreviousOrdinate = 0.0d;
    double originalNextOrdinate = originalOrdinates[currentOrdinateValue];

    int n = newValues.length;
    double newPreviousOrdinate = 0.0d;
    for(int i=0; i<n; i++){
      double newNextOrdinate = newOrdinates[i];

      double avgVal = 0.0d;
      boolean doBreak = false;
      do{

        // Each case adds the share of the original value that overlaps the new period. An original
        // period 0 to 4 holding 8 gives 8 × 1 / 4 = 2 to a new period 0 to 1.
        if(originalPreviousOrdinate <= newPreviousOrdinate && newNextOrdinate <= originalNextOrdinate ){
          //new interval lies within the original one
          avgVal += values[currentOrdinateValue]*(newNextOrdinate-newPreviousOrdinate)
            /(originalNextOrdinate-originalPreviousOrdinate);
        }else if(originalPreviousOrdinate <= newPreviousOrdinate && originalNextOrdinate <= newNextOrdinate ){
          //entirely cut off back end
          avgVal += values[currentOrdinateValue]*(originalNextOrdinate-newPreviousOrdinate)
            /(originalNextOrdinate-originalPreviousOrdinate);
        }else if(newPreviousOrdinate <= originalPreviousOrdinate && originalNextOrdinate <= newNextOrdinate ){
          //entirely take
          avgVal += values[currentOrdinateValue];
        }else if(newPreviousOrdinate <= originalPreviousOrdinate && newNextOrdinate <= originalNextOrdinate ){
          //cut off front
          avgVal += values[currentOrdinateValue]*(newNextOrdinate-originalPreviousOrdinate)
            /(originalNextOrdinate-originalPreviousOrdinate);
        }

        // The cursor advances only while the new period reaches past the current original one. It
        // stops at the last original period, which then serves any remaining new periods.
        if(newNextOrdinate > originalNextOrdinate && currentOrdinateValue < values.length-1){
          currentOrdinateValue++;
          originalPreviousOrdinate = originalNextOrdinate;
          originalNextOrdinate = originalOrdinates[currentOrdinateValue];
        }else{
          doBreak = true;
        }
      }while(!doBreak);
      newValues[i] = avgVal;
      // New periods are contiguous: each one starts where the previous one ended.
      newPreviousOrdinate = newNextOrdinate;
    }
  }

  //linearly interpolate instant values
  private void interpolateInstant(double[] values, double[] originalOrdinates,
                                  final double[] newValues, final double[] newOrdinates) {
    int n = newValues.length;
    int currentOrdValue = 1;
    // The first new value always copies the first original value, whatever newOrdinates[0] is.
    double newValue = values[0];
    newValues[0] = newValue;
    double previousOrdinate = originalOrdinates[currentOrdValue - 1];
    double nextOrdinate = originalOrdinates[currentOrdValue];
    for (int i = 1; i < n; i++) {
      double ordinate = newOrdinates[i];
      // The bracket moves until it covers the ordinate, but never past the last pair. Points
      // beyond the end are therefore extrapolated from the last two originals, and at least two
      // original ordinates are required.
      while(nextOrdinate < ordinate && currentOrdValue < originalOrdinates.length-1) {
        currentOrdValue++;
        previousOrdinate = originalOrdinates[currentOrdValue - 1];
        nextOrdinate = originalOrdinates[currentOrdValue];
      }
      // Ordinates within 1e-5 of an original point take its value exactly, avoiding a division
      // over a near-zero span.
      if(Math.abs(ordinate - previousOrdinate) < 1.0e-5){
        newValue = values[currentOrdValue-1];
      }else if(Math.abs(ordinate-nextOrdinate) < 1.0e-5){
        newValue = values[currentOrdValue];
      }else{
        // With ordinates 0 and 4 holding 2 and 10, ordinate 1 gives 2 + 8 × 1 / 4 = 4.
        newValue = values[currentOrdValue-1] + (values[currentOrdValue] - values[currentOrdValue-1])
          *(ordinate-previousOrdinate)/(nextOrdinate-previousOrdinate);
      }
      newValues[i] = newValue;
    }
  }

  DssDataType getDataType() {
    return dataType;
  }

  void setDataType(String dataType){
    this.dataType = DssDataType.fromString(dataType);
  }
  double[] getGradeValues(int grade) {
    return values[grade];
  }

  void setGradeValues(int grade, double[] values) {
    // The input is copied, so later edits to the caller's array leave this row unchanged.
    this.values[grade] = new double[values.length];
    System.arraycopy(values, 0, this.values[grade], 0, values.length);
  }

  GradeSlice getSlice(int index){
    GradeSlice slice = new GradeSlice(gradeScale);
    int n = gradeScale.getCount();
    for(int i=0; i<n; i++){
      // A slice holds one value per grade at the same index, so the index must fit every row.
      slice.set(i, this.values[i][index]);
    }
    return slice;
  }

  void setSlice(int index, GradeSlice slice){
    int n = gradeScale.getCount();
    for(int i=0; i<n; i++){
      // Values are written into existing rows, so the rows must already be allocated and long
      // enough.
      this.values[i][index] = slice.get(i);
    }
  }
  
}
