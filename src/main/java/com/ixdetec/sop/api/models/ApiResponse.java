/*
 * Holds one decoded API response: a numeric code, a message, and either a single data item or a
 * list of items of type T. getMessage returns an empty string in place of null, while the other
 * getters return the fields as they were set.
 */
package com.ixdetec.sop.api.models;

import java.io.Serializable;
import java.util.List;

/**
 * BQMM Api 响应数据
 */
public class ApiResponse<T> implements Serializable {

    private Integer code;
    private String message;
    private T data;
    private List<T> list;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public String getMessage() {
        return this.message != null ? this.message : "";
    }

    public T getData() {
        return data;
    }

    public List<T> getList() {
        return list;
    }

}
