/*
 * Query conditions for the mbr table that are built by chaining and* calls on one Criteria. They
 * cover identity fields, level, oil preference, and inclusive ranges on score, consumption, total
 * card balance and create time. Any null bound throws, so callers add each condition only when its
 * value is present.
 */
package com.brivitra.mbrserver.mbr.mvc.dao.model;

import com.brivitra.mbrserver.base.dao.BaseExample;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

/**
 * 表 mbr 的查询条件（只含代码用到的条件）
 */
public class AutoMbrExample extends BaseExample<AutoMbrExample.Criteria> {

    @Override
    protected Criteria createCriteriaInternal() {
        return new Criteria();
    }

    public static class Criteria extends BaseExample.GeneratedCriteria {

        public Criteria andIdIn(List<Long> values) {
            addCriterion("id in", values, "id");
            return this;
        }

        public Criteria andMerchantIdEqualTo(Long value) {
            addCriterion("merchant_id =", value, "merchantId");
            return this;
        }

        public Criteria andMobileEqualTo(String value) {
            addCriterion("mobile =", value, "mobile");
            return this;
        }

        public Criteria andNameEqualTo(String value) {
            addCriterion("name =", value, "name");
            return this;
        }

        /**
         * The value is passed unchanged, so the caller adds any % wildcards. For example, "Li"
         * alone only matches the exact name, while "%Li%" matches any name containing it.
         */
        public Criteria andNameLike(String value) {
            addCriterion("name like", value, "name");
            return this;
        }

        public Criteria andMobileLike(String value) {
            addCriterion("mobile like", value, "mobile");
            return this;
        }

        /**
         * Matches members whose mobile is in the given list, and each element is compared as a
         * string.
         */
        public Criteria andMobileIn(List<String> values) {
            addCriterion("mobile in", values, "mobile");
            return this;
        }

        public Criteria andLevelIdIn(List<Long> values) {
            addCriterion("level_id in", values, "levelId");
            return this;
        }

        public Criteria andLevelIdEqualTo(Long value) {
            addCriterion("level_id =", value, "levelId");
            return this;
        }

        public Criteria andOilPreferenceEqualTo(Integer value) {
            addCriterion("oil_preference =", value, "oilPreference");
            return this;
        }

        /**
         * The >= and <= pairs form inclusive ranges. Bounds of 100 and 500 keep scores from 100
         * through 500, and either bound may be used alone.
         */
        public Criteria andAvailableScoreGreaterThanOrEqualTo(Long value) {
            addCriterion("available_score >=", value, "availableScore");
            return this;
        }

        public Criteria andAvailableScoreLessThanOrEqualTo(Long value) {
            addCriterion("available_score <=", value, "availableScore");
            return this;
        }

        public Criteria andConsumeAmountGreaterThanOrEqualTo(BigDecimal value) {
            addCriterion("consume_amount >=", value, "consumeAmount");
            return this;
        }

        public Criteria andConsumeAmountLessThanOrEqualTo(BigDecimal value) {
            addCriterion("consume_amount <=", value, "consumeAmount");
            return this;
        }

        /**
         * The bound is a Long while the bean's consumeCount is an Integer, so callers pass a Long
         * here.
         */
        public Criteria andConsumeCountGreaterThanOrEqualTo(Long value) {
            addCriterion("consume_count >=", value, "consumeCount");
            return this;
        }

        public Criteria andConsumeCountLessThanOrEqualTo(Long value) {
            addCriterion("consume_count <=", value, "consumeCount");
            return this;
        }

        /** 会员所有会员卡的余额合计 */
        public Criteria andTotalBalanceGreaterThanOrEqualTo(BigDecimal value) {
            // Compares the sum of available_amount over the member's mbr_card rows, and coalesce
            // gives a member with no cards 0. For example, cards holding 30 and 20 sum to 50,
            // which passes a bound of 40. The subquery refers to alias m, so the enclosing select
            // must name the mbr table m.
            addCriterion("(select coalesce(sum(c.available_amount), 0) from mbr_card c where c.member_id = m.id) >=", value, "totalBalance");
            return this;
        }

        public Criteria andTotalBalanceLessThanOrEqualTo(BigDecimal value) {
            addCriterion("(select coalesce(sum(c.available_amount), 0) from mbr_card c where c.member_id = m.id) <=", value, "totalBalance");
            return this;
        }

        /**
         * Strictly earlier than the given time. A member whose last consumption equals the bound
         * is excluded.
         */
        public Criteria andLastConsumeTimeLessThan(Date value) {
            addCriterion("last_consume_time <", value, "lastConsumeTime");
            return this;
        }

        public Criteria andDeletedEqualTo(Integer value) {
            addCriterion("deleted =", value, "deleted");
            return this;
        }

        /**
         * Both create time bounds are inclusive, so a member created exactly at either bound is
         * kept.
         */
        public Criteria andCreateTimeGreaterThanOrEqualTo(Date value) {
            addCriterion("create_time >=", value, "createTime");
            return this;
        }

        public Criteria andCreateTimeLessThanOrEqualTo(Date value) {
            addCriterion("create_time <=", value, "createTime");
            return this;
        }
    }
}
