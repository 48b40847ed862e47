/*
 * Carries the loss, transform, baseflow and route kinds chosen from an element's block, along with
 * the object they were read from, until the element is created. The kinds are plain settable
 * fields, while the data source is fixed at construction.
 */
package hms.model.common;

import hms.model.basin.RouteMethod;
import hms.model.basin.baseflow.BaseflowKind;
import hms.model.basin.loss.LossKind;
import hms.model.basin.transform.TransformKind;

/** The method kinds a new element starts with, taken from its block before it is created. */
public class ElementTemplate {
    /**
     * Only stored and handed back by getDataSource.
     */
    private final Object dataSource;
    /**
     * The four kinds stay null until set, so a getter returns null for any kind that was never
     * assigned.
     */
    private LossKind lossKind;
    private TransformKind transformKind;
    private BaseflowKind baseflowKind;
    private RouteMethod routeMethod;

    public ElementTemplate(Object dataSource) {
        this.dataSource = dataSource;
    }

    public Object getDataSource() {
        return this.dataSource;
    }

    public LossKind getLossKind() {
        return this.lossKind;
    }

    public void setLossKind(LossKind kind) {
        this.lossKind = kind;
    }

    public TransformKind getTransformKind() {
        return this.transformKind;
    }

    public void setTransformKind(TransformKind kind) {
        this.transformKind = kind;
    }

    public BaseflowKind getBaseflowKind() {
        return this.baseflowKind;
    }

    public void setBaseflowKind(BaseflowKind kind) {
        this.baseflowKind = kind;
    }

    public RouteMethod getRouteMethod() {
        return this.routeMethod;
    }

    public void setRouteMethod(RouteMethod method) {
        this.routeMethod = method;
    }
}
