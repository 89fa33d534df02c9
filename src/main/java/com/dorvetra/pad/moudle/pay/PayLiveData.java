/*
 * Lazily created single instance holding a SingleLiveEvent, through which a payment result string
 * reaches observers such as PayUtils.
 */
package com.dorvetra.pad.moudle.pay;

import com.dorvetra.pad.moudle.bookplayer.viewmodle.SingleLiveEvent;

public class PayLiveData {

    public SingleLiveEvent<String> payResult= new SingleLiveEvent<>();
    private static PayLiveData payLiveData;

    public static PayLiveData getInstance(){
        if (payLiveData==null){
            payLiveData=new PayLiveData();
        }
        return payLiveData;
    }
}
