/*
 * Both methods drop the final byte of a string's default-charset encoding and decode the rest, so
 * "abc" becomes "ab"; empty input gives back an empty string.
 */
package com.jalvotia.base.tool;

public class SwapEncode {

	public static String swapHttpId(String str){
		if(str.length()!=0){
		int length = str.getBytes().length;
		byte[] stra = str.getBytes();
		byte[] strb = new byte[length-1];
		
		for(int i=0;i<length-1;i++){
			strb[i] = stra[i];			
		}
		str = new String(strb);
		}
		return str;
	}
	
	public static String swapHttpResult(String str){
	
		System.out.print("LENGTH="+str.getBytes().length);
		byte [] strCution = new byte[Math.max(str.getBytes().length-1, 0)];
		for(int a=0;a<str.getBytes().length-1;a++){
			strCution[a] = str.getBytes()[a];
		}
		return new String(strCution);

	}

}
