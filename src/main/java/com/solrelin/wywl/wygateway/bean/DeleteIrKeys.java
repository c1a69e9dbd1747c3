package com.solrelin.wywl.wygateway.bean;

import java.util.List;

/**
 * Body that deletes keys of an IR remote: {"keys":[keyInt,...]}.
 */
public class DeleteIrKeys {

    private List<Integer> keys;

    public List<Integer> getKeys() {
        return keys;
    }

    public void setKeys(List<Integer> keys) {
        this.keys = keys;
    }
}
