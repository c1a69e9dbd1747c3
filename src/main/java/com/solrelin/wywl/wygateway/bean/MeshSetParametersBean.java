package com.solrelin.wywl.wygateway.bean;

/**
 * One parameter written to a mesh breaker: the same keys as the parameter list it was read from
 * (HttpMeshDataBean items): Sid, Value, Enabled.
 */
public class MeshSetParametersBean {

    private int Sid;
    private int Value;
    private boolean Enabled;

    public int getSid() {
        return Sid;
    }

    public void setSid(int Sid) {
        this.Sid = Sid;
    }

    public int getValue() {
        return Value;
    }

    public void setValue(int Value) {
        this.Value = Value;
    }

    public boolean isEnabled() {
        return Enabled;
    }

    public void setEnabled(boolean Enabled) {
        this.Enabled = Enabled;
    }
}
