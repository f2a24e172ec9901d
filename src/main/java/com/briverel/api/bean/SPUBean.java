/*
 * Group of items under one SPU: an ID, a name, a seq number and a list of ItemBean. The item list
 * is stored and returned as the same instance, and no ordering by seq is applied here.
 */
package com.briverel.api.bean;

import java.util.List;

public class SPUBean {
    
    private Integer id;
    private List<ItemBean> itemList;
    private String name;
    private Integer seq;
    
    public Integer getId() {
        return id;
    }
    
    public List<ItemBean> getItemList() {
        return itemList;
    }
    
    public String getName() {
        return name;
    }
    
    public Integer getSeq() {
        return seq;
    }
    
    public void setId(Integer id) {
        this.id = id;
    }
    
    public void setItemList(List<ItemBean> itemList) {
        this.itemList = itemList;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setSeq(Integer seq) {
        this.seq = seq;
    }
    
}
