/*
 * Single shared store of issued nonces; a nonce added here validates exactly one later response.
 */
package com.talnevel.agents.core.http.base;

import java.util.HashSet;
import java.util.Set;

/**
 * @description TransNonce存储仓库
 */

public class NonceStore {

    private static final NonceStore INSTANCE = new NonceStore();

    /**
     * HashSet ignores repeated adds, so adding the same nonce twice still leaves one entry. No
     * synchronization is done here.
     */
    private Set<String> nonces = new HashSet<>();

    private NonceStore() {
    }

    public static NonceStore getInstance() {
        return INSTANCE;
    }

    /**
     * 把nonce添加到nonces集合中
     */
    public void addNonce(String nonce) {
        nonces.add(nonce);
    }

    /**
     * 判断集合中是否包含了传入的nonce
     * 如果有，则移除掉，并返回true。
     */
    public boolean contains(String nonce) {
        // The check consumes the nonce. A second call with the same value returns false, so a
        // replayed nonce fails.
        if (nonces.contains(nonce)) {
            nonces.remove(nonce);
            return true;
        }
        return false;
    }

}
