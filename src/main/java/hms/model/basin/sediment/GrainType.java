/*
 * Grain-size types, each with a label used for parsing and printing and a key for looking up its
 * localized display text.
 */
package hms.model.basin.sediment;

public enum GrainType {
  CLAY ("Clay", "GrainType_Clay"),
  SILT ("Silt", "GrainType_Silt"),
  SAND ("Sand", "GrainType_Sand"),
  GRAVEL ("Gravel", "GrainType_Gravel"),
  COBBLE ("Cobble", "GrainType_Cobble"),
  BOULDER ("Boulder", "GrainType_Boulder"),
  UNSPECIFIED ("Unspecified", "")
  ;

  private String label;
  private String displayKey;

  GrainType(String label, String displayKey){
    this.label =label;
    this.displayKey = displayKey;
  }

  @Override
  public String toString(){
    return label;
  }

  public static GrainType fromString(String s){
    GrainType[] types = GrainType.values();
    for(int i=0;i<types.length;i++){
      // Matching ignores case, and any input matching no label yields UNSPECIFIED rather than an
      // error.
      if(types[i].label.equalsIgnoreCase(s)){
        return types[i];
      }
    }
    return UNSPECIFIED;
  }

  public String displayString(){
    return hms.Messages.getString(displayKey);
  }
}
