/*
 * Three mesh security levels, each with a lowercase text form returned by getDesc.
 */
package com.solrelin.wywl.wygateway.mesh.json;

public enum MeshSecurity {
    Secure("secure"),
    Low("low"),
    High("high");

    private String desc;

    MeshSecurity(String desc){
        this.desc=desc;
    }

    public String getDesc() {
        return desc;
    }
}
