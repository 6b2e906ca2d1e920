/*
 * Wraps a String-to-Object map so it can be serialized. Serialization succeeds only if the map and
 * every value in it are serializable too.
 */
package com.huawei.ch18.model;

import java.io.Serializable;
import java.util.Map;

/**
 * 用户信息Map，可放入Bundle在界面间传递
 */
public class UserInfoMap implements Serializable {

    private Map<String, Object> map;

    public Map<String, Object> getMap() {
        return map;
    }

    public void setMap(Map<String, Object> map) {
        this.map = map;
    }
}
