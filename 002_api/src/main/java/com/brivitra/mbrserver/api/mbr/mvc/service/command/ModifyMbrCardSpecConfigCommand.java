/*
 * Lombok data bean holding a card spec id, a merchant id and a string-to-string config map;
 * equality compares all three fields.
 */
package com.brivitra.mbrserver.api.mbr.mvc.service.command;

import java.util.concurrent.ConcurrentHashMap;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@ToString
@EqualsAndHashCode
public class ModifyMbrCardSpecConfigCommand {

	//会员卡规格id
	private Long cardSpecId;
	//商户id
	private Long merchantId;
	//配置属性map 
	private ConcurrentHashMap<String,String> configMap;
}
