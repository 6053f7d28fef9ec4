/*
 * Holds the state shared by all query-condition objects: an optional ORDER BY text and a list of
 * criteria groups, each group a list of condition and value pairs. Subclasses create their typed
 * Criteria in createCriteriaInternal and add conditions through addCriterion, and readers use
 * getOredCriteria, isValid and the single or list checks.
 */
package com.brivitra.mbrserver.base.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * MyBatis-Generator 风格的 Auto*Example 类的公共部分（由 common.Example_Where_Clause 读取）
 */
public abstract class BaseExample<C extends BaseExample.GeneratedCriteria> {
    protected String orderByClause;

    /**
     * Starts empty and gets a group through createCriteria or or().
     */
    protected List<C> oredCriteria = new ArrayList<>();

    public void setOrderByClause(String orderByClause) {
        this.orderByClause = orderByClause;
    }

    public String getOrderByClause() {
        return orderByClause;
    }

    public List<C> getOredCriteria() {
        return oredCriteria;
    }

    public C or() {
        C criteria = createCriteriaInternal();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * Adds the new group only when the list is still empty. A second call therefore returns a
     * detached Criteria whose conditions never reach the list, so use or() for further groups.
     */
    public C createCriteria() {
        C criteria = createCriteriaInternal();
        if (oredCriteria.size() == 0) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    protected abstract C createCriteriaInternal();

    public abstract static class GeneratedCriteria {
        protected List<Criterion> criteria = new ArrayList<>();

        public boolean isValid() {
            return criteria.size() > 0;
        }

        public List<Criterion> getCriteria() {
            return criteria;
        }

        /**
         * A null value throws a RuntimeException that names the property, so every stored
         * criterion has a value. An empty List is not rejected.
         */
        protected void addCriterion(String condition, Object value, String property) {
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value));
        }
    }

    public static class Criterion {
        private final String condition;
        private final Object value;

        Criterion(String condition, Object value) {
            this.condition = condition;
            this.value = value;
        }

        public String getCondition() {
            return condition;
        }

        public Object getValue() {
            return value;
        }

        /**
         * Any value that is not a List counts as single, which includes Date and BigDecimal
         * values.
         */
        public boolean isSingleValue() {
            return !(value instanceof List);
        }

        public boolean isListValue() {
            return value instanceof List;
        }
    }
}
