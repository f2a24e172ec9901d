/*
 * Holds a map from string keys to lists of SPUBean.
 */
package com.briverel.api.bean;

import java.util.List;
import java.util.Map;

public class SPUCategoryBean {
    
    private Map<String, List<SPUBean>> map;
    
}
