/*
 * Interface extending BaseViewOperations with three view callbacks: two take LotteryTimeModel
 * lists (one adds an admin flag), one takes strings.
 */
package com.normevo.larchmont.fragments.teetime.lotterymvp;

import com.normevo.larchmont.fragments.abstracts.BaseViewOperations;

import java.util.ArrayList;

public interface LotteryVOperations extends BaseViewOperations {

     void showLotteryInfo(ArrayList<LotteryTimeModel> lotteryTimeModels, boolean isAdmin);

     void sendAsBroadCast(ArrayList<LotteryTimeModel> lotteryTimeModels);

     void showTimingsPicker(ArrayList<String> strings);
}
