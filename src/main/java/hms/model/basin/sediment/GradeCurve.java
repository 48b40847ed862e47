package hms.model.basin.sediment;

import hms.model.base.ObservableModel;

/** The initial grade curve a reach's bed starts from: the name of a paired-data table, "" for none. */
public class GradeCurve extends ObservableModel {
	GradeCurve() {
		super("");
	}

	public void setName(String name) {
		this.name = name == null ? "" : name;
		fireValues("name", this.name);
	}
}
