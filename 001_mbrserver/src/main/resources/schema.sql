-- 会员领域的表（会员、会员卡、卡种、配置、会员标识、导入、会员须知）
CREATE TABLE IF NOT EXISTS mbr (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  name VARCHAR(64),
  mobile VARCHAR(128),
  sex INT,
  birthday DATETIME,
  headimg_url VARCHAR(512),
  enable INT DEFAULT 1,
  agreement INT,
  available_score BIGINT DEFAULT 0,
  history_total_score BIGINT DEFAULT 0,
  consume_count INT DEFAULT 0,
  consume_amount DECIMAL(14,2) DEFAULT 0,
  last_consume_time DATETIME,
  oil_preference INT,
  level_id BIGINT,
  op_num INT NOT NULL DEFAULT 0,
  deleted INT DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_mbr_merchant_mobile (merchant_id, mobile),
  KEY idx_mbr_merchant_create_time (merchant_id, create_time)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='会员';

CREATE TABLE IF NOT EXISTS mbr_card (
  id BIGINT NOT NULL AUTO_INCREMENT,
  member_id BIGINT,
  card_spec_id BIGINT,
  card_number VARCHAR(64),
  available_amount DECIMAL(14,2) DEFAULT 0,
  history_recharge_amount DECIMAL(14,2) DEFAULT 0,
  history_gift_amount DECIMAL(14,2) DEFAULT 0,
  enable INT DEFAULT 1,
  op_num INT NOT NULL DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_mbr_card_member_spec (member_id, card_spec_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='会员卡';

CREATE TABLE IF NOT EXISTS mbr_card_spec (
  id BIGINT NOT NULL AUTO_INCREMENT,
  name VARCHAR(64),
  PRIMARY KEY (id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='会员卡种';

-- 内置卡种（MbrCardSpecEnum）：服务中没有创建卡种的地方
INSERT IGNORE INTO mbr_card_spec (id, name) VALUES (1, '汽油卡'), (2, '柴油卡');

CREATE TABLE IF NOT EXISTS mbr_card_spec_config (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  card_spec_id BIGINT,
  `key` VARCHAR(64),
  `value` VARCHAR(1024),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_mbr_card_spec_config (merchant_id, card_spec_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='商户卡种配置';

CREATE TABLE IF NOT EXISTS mbr_card_spec_has_mer (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  card_spec_id BIGINT,
  enable INT DEFAULT 1,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_mbr_card_spec_has_mer (merchant_id, card_spec_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='商户启用的卡种';

CREATE TABLE IF NOT EXISTS mbr_card_spec_has_pro (
  id BIGINT NOT NULL AUTO_INCREMENT,
  card_spec_id BIGINT,
  pro_id BIGINT,
  PRIMARY KEY (id),
  KEY idx_mbr_card_spec_has_pro_spec (card_spec_id),
  KEY idx_mbr_card_spec_has_pro_pro (pro_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='卡种适用商品';

CREATE TABLE IF NOT EXISTS mbr_card_spec_has_pro_category (
  id BIGINT NOT NULL AUTO_INCREMENT,
  card_spec_id BIGINT,
  pro_category_id BIGINT,
  PRIMARY KEY (id),
  KEY idx_mbr_card_spec_has_pro_category (card_spec_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='卡种适用商品分类';

CREATE TABLE IF NOT EXISTS mbr_config (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  `key` VARCHAR(64),
  `value` VARCHAR(1024),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_mbr_config_merchant (merchant_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='商户会员配置';

CREATE TABLE IF NOT EXISTS mbr_identity (
  id BIGINT NOT NULL AUTO_INCREMENT,
  member_id BIGINT,
  merchant_id BIGINT,
  open_id VARCHAR(128),
  PRIMARY KEY (id),
  KEY idx_mbr_identity_member (member_id),
  KEY idx_mbr_identity_merchant_open_id (merchant_id, open_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='会员标识（openid）';

CREATE TABLE IF NOT EXISTS mbr_import (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  staff_id BIGINT,
  data_url VARCHAR(512),
  status INT DEFAULT 0,
  success_total INT DEFAULT 0,
  error_total INT DEFAULT 0,
  result_url VARCHAR(512),
  job_endtime DATETIME,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_mbr_import_merchant (merchant_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='会员导入任务';

CREATE TABLE IF NOT EXISTS mbr_notice (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  content TEXT,
  id_deleted INT DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_mbr_notice_merchant (merchant_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4 COMMENT='会员须知';

-- 卡券、积分与储值领域的表

CREATE TABLE IF NOT EXISTS coupon (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  card_spec_id BIGINT,
  coupon_number VARCHAR(64),
  name VARCHAR(128),
  amount DECIMAL(12,2),
  type TINYINT,
  promote_type VARCHAR(64),
  logo VARCHAR(512),
  least_cost DECIMAL(12,2) DEFAULT 0,
  get_limit INT DEFAULT 1,
  total_inventory INT DEFAULT 0,
  avail_inventory INT DEFAULT 0,
  date_type INT DEFAULT 0,
  fixed_term INT,
  use_time_begin DATETIME,
  use_time_end DATETIME,
  use_time_week VARCHAR(32),
  use_time_hour VARCHAR(255),
  act_time_start DATETIME,
  act_time_end DATETIME,
  remark VARCHAR(1024),
  del_flag INT DEFAULT 0,
  pay_limit VARCHAR(64),
  op_num INT DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  update_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_coupon_merchant (merchant_id),
  KEY idx_coupon_number (coupon_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS coupon_mbr (
  id BIGINT NOT NULL AUTO_INCREMENT,
  coupon_id BIGINT,
  member_id BIGINT,
  merchant_id BIGINT,
  code VARCHAR(64),
  status INT DEFAULT 0,
  get_time DATETIME,
  order_id BIGINT,
  use_time DATETIME,
  use_merchant_id BIGINT,
  verify_time DATETIME,
  verify_terminal INT,
  user_id BIGINT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_coupon_mbr_member (member_id, merchant_id),
  KEY idx_coupon_mbr_coupon (coupon_id),
  KEY idx_coupon_mbr_code (code),
  KEY idx_coupon_mbr_order (order_id),
  KEY idx_coupon_mbr_status (status)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS coupon_has_sku (
  id BIGINT NOT NULL AUTO_INCREMENT,
  coupon_id BIGINT,
  sku_id BIGINT,
  PRIMARY KEY (id),
  KEY idx_coupon_has_sku_coupon (coupon_id),
  KEY idx_coupon_has_sku_sku (sku_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS score_exchange (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  name VARCHAR(128),
  pro_sku_id BIGINT,
  score INT DEFAULT 0,
  everyone_limit INT DEFAULT 99999,
  already_count INT DEFAULT 0,
  start_time DATETIME,
  end_time DATETIME,
  status INT DEFAULT 0,
  is_deleted INT DEFAULT 0,
  PRIMARY KEY (id),
  KEY idx_score_exchange_merchant (merchant_id),
  KEY idx_score_exchange_status (status)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS score_exchange_record (
  id BIGINT NOT NULL AUTO_INCREMENT,
  score_exchange_id BIGINT,
  member_id BIGINT,
  code BIGINT,
  status INT DEFAULT 0,
  exchange_time DATETIME,
  use_time DATETIME,
  PRIMARY KEY (id),
  KEY idx_score_exchange_record_exchange (score_exchange_id),
  KEY idx_score_exchange_record_member (member_id),
  KEY idx_score_exchange_record_code (code)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS score_flow (
  id BIGINT NOT NULL AUTO_INCREMENT,
  member_id BIGINT,
  merchant_id BIGINT,
  type INT,
  score INT DEFAULT 0,
  post_trade_balance INT,
  order_id BIGINT,
  order_refund_id BIGINT,
  score_rule_id BIGINT,
  score_exchange_id BIGINT,
  user_id BIGINT,
  remark VARCHAR(255),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_score_flow_member (member_id, merchant_id),
  KEY idx_score_flow_order (order_id),
  KEY idx_score_flow_refund (order_refund_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS score_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  card_spec_id BIGINT,
  amount DECIMAL(12,2),
  score INT,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_score_rule_merchant (merchant_id, card_spec_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS score_rule_has_sku (
  id BIGINT NOT NULL AUTO_INCREMENT,
  score_rule_id BIGINT,
  sku_id BIGINT,
  PRIMARY KEY (id),
  KEY idx_score_rule_has_sku_rule (score_rule_id),
  KEY idx_score_rule_has_sku_sku (sku_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stored_flow (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  member_id BIGINT,
  mbr_card_id BIGINT,
  order_id BIGINT,
  type INT,
  amount DECIMAL(12,2),
  post_trading_balance DECIMAL(12,2),
  refund_number VARCHAR(64),
  remark VARCHAR(255),
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_stored_flow_member (member_id, merchant_id),
  KEY idx_stored_flow_card (mbr_card_id),
  KEY idx_stored_flow_order (order_id),
  KEY idx_stored_flow_refund (refund_number)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;

CREATE TABLE IF NOT EXISTS stored_recharge_rule (
  id BIGINT NOT NULL AUTO_INCREMENT,
  merchant_id BIGINT,
  card_spec_id BIGINT,
  name VARCHAR(128),
  amount DECIMAL(12,2),
  gift_type INT,
  gift_content VARCHAR(255),
  gift_content_name VARCHAR(255),
  enable INT DEFAULT 0,
  top_recommended INT DEFAULT 0,
  create_time DATETIME DEFAULT CURRENT_TIMESTAMP,
  PRIMARY KEY (id),
  KEY idx_stored_recharge_rule_merchant (merchant_id, card_spec_id)
) ENGINE=InnoDB DEFAULT CHARSET=utf8mb4;
