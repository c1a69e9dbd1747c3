/*
 * Serializable pair holding one mesh provisioner record and one node record.
 */
package com.solrelin.wywl.wygateway.mesh.json;

import java.io.Serializable;

public class ProvisionerNode implements Serializable {
    public MeshStorage.Provisioner provisioner;
    public MeshStorage.Node node;
}
