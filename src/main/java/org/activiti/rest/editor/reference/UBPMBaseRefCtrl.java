/*
 * Base of the reference controllers; it gives them the Spring-injected ObjectMapper and raw access
 * to the conditions in the request body.
 */
package org.activiti.rest.editor.reference;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 参照控制器的基类
 */
public abstract class UBPMBaseRefCtrl {

    @Autowired
    protected ObjectMapper objectMapper;

    protected ArrayNode createArrayNode() {
        return objectMapper.createArrayNode();
    }

    /**
     * 请求体中该键的查询条件
     */
    protected Object getQueryCondition(Map<String, Object> data, String key) {
        // Returns null when the key is absent; data must not be null.
        return data.get(key);
    }
}
