package com.welravia.inapppaylib.carrier;

import java.util.HashMap;
import java.util.Map;

public final class CarrierLookup {

	private static Map<String, String> carriers=new HashMap<String, String>();
	
	//移动
	static{
		// Values are "1", "2" or "0"; callers compare these strings, not the comment headings.
		carriers.put("134", "1");
		carriers.put("135", "1");
		carriers.put("136", "1");
		carriers.put("137", "1");
		carriers.put("138", "1");
		carriers.put("139", "1");
		carriers.put("147", "1");
		carriers.put("150", "1");
		carriers.put("151", "1");
		carriers.put("152", "1");
		carriers.put("157", "1");
		carriers.put("158", "1");
		carriers.put("159", "1");
		carriers.put("178", "1");
		carriers.put("182", "1");
		carriers.put("183", "1");
		carriers.put("184", "1");
		carriers.put("187", "1");
		carriers.put("188", "1");
		carriers.put("1705", "1");
        //联通
		carriers.put("130", "2");
		carriers.put("131", "2");
		carriers.put("132", "2");
		carriers.put("145", "2");
		carriers.put("155", "2");
		carriers.put("156", "2");
		carriers.put("176", "2");
		carriers.put("185", "2");
		carriers.put("186", "2");
		carriers.put("1709", "2");
		//电信
		carriers.put("133", "0");
		carriers.put("153", "0");
		carriers.put("180", "0");
		carriers.put("181", "0");
		carriers.put("189", "0");
		carriers.put("177", "0");
		carriers.put("1700", "0");
        // A listed four-digit prefix wins over its three-digit one ("134").
        carriers.put("1349", "0");
	}
	
	public static String getCarrier(String number){
		// Four-digit keys are checked before the three-digit lookup: "170" itself is never a key
		// ("1705..." maps to "1", "1709..." to "2", "1700..." to "0"), and "1349" wins over "134".
		String prefix4 = number.length() > 4 ? number.substring(0,4) : number;
		if(number.startsWith("170") || carriers.containsKey(prefix4)){
		    // 170 numbers are keyed by their four-digit prefix
		    return carriers.get(prefix4);
		}else{
			// Needs at least three characters; a null number throws NullPointerException and a
			// shorter one throws StringIndexOutOfBoundsException. An unlisted prefix returns null.
			return carriers.get(number.substring(0,3));
		}
	}
}
