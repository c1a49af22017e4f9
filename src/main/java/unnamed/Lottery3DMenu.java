/*
 * Runs the 3D lottery betting flow. A list offers six play modes: picking one of the first five
 * builds that mode's entry form, and the sixth shows the rules text. Confirm on an entry form runs
 * that mode's validator. The validator rejects bad digits, empty fields and repeats, holds the
 * multiplier to 1..50 and the chase periods to at least 1, then stores the numbers and multiplier
 * and calls showConfirm. showConfirm derives the bet count, checks login, fills the confirm form
 * with amounts, and builds the static ticket code through setTypeCode and buildTicketCode; Pay
 * there starts a BetThread. playIndex, chaseField, multiplier and numbers are shared across these
 * steps, so building, validating and encoding must happen in that order for the selected mode.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import java.util.Vector;

import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Every alert and the rules screen get this object as their last argument; onActivate(boolean) is
 * the ScreenCallback method that picks the next screen.
 */
public final class Lottery3DMenu extends List implements  CommandListener,ScreenCallback {
	/**
	 * Screen shown when Back is pressed on the mode list itself.
	 */
	private Displayable returnScreen;
	//投注方式 0直选单复式  1组3单式  2组6单式  3组3复式  4组6复式  5玩法介绍
	private int playIndex;  
	private Form positionForm;
	/**
	 * Slots 0, 1 and 2 hold the hundreds, tens and ones digits; slot 3 holds the multiplier.
	 */
	private TextField positionFields[] = new TextField[4];
	private Form pairForm;
	/**
	 * Slot 0 is the digit that appears twice, slot 1 the digit that appears once, slot 2 the
	 * multiplier.
	 */
	private TextField pairFields[] = new TextField[3];
	/**
	 * Entry form for playIndex 2, with three distinct digits in slot 0 and the multiplier in slot
	 * 1.
	 */
	private Form groupThreeForm;
	private TextField groupThreeFields[] = new TextField[2];
	/**
	 * Entry form for playIndex 3, with two or more distinct digits in slot 0 and the multiplier in
	 * slot 1.
	 */
	private Form groupSixForm;
	private TextField groupSixFields[] = new TextField[2];
	private Form fourDigitForm; //组6复式
	/**
	 * Slot 0 takes 4 to 9 distinct digits (field size 9); slot 1 is the multiplier.
	 */
	private TextField fourDigitFields[] = new TextField[2];
	/**
	 * Recreated in onActivate each time a pending payment is shown from the confirm form.
	 */
	private RechargeScreen payScreen;
	/**
	 * Created on first use in showConfirm, then cleared with deleteAll and refilled on each later
	 * use.
	 */
	private Form confirmForm;
	/**
	 * Each validator refills this with one string. showConfirm reads the length of element 0, and
	 * buildTicketCode encodes the elements.
	 */
	private Vector numbers = new Vector();
	/**
	 * These three vectors are filled only by validatePositionInput, one sorted digit string each.
	 */
	private Vector firstDigits = new Vector();
	private Vector secondDigits = new Vector();
	private Vector thirdDigits = new Vector();
	/**
	 * Copied from the multiplier field once validation passes; showConfirm may strip a leading
	 * zero, so "05" becomes "5" before it is encoded.
	 */
	String multiplier; //投注倍数
	/**
	 * Replaced by each build method, so it always refers to the chase field of the form built
	 * last.
	 */
	TextField chaseField; //追号期数
	/**
	 * Written by showConfirm and read by buildTicketCode and by onActivate's over-600 test.
	 */
	static int betCount; //注数
	/**
	 * Read only in onActivate, where it decides between a RechargeScreen and the mode list once
	 * the confirm form was current.
	 */
	static boolean payPending = false;
	/**
	 * Two-character mode code written by setTypeCode and placed in the ticket code.
	 */
	private String typeCode;
	/**
	 * Written only by buildTicketCode, each time showConfirm succeeds.
	 */
	static String ticketCode; //购票编码
	/**
	 * Index order matches playIndex and the case labels in commandAction, setTypeCode and
	 * showConfirm.
	 */
	private static String playNames[] = { "直选单复式", "组3单式", "组6单式", "组3复式", "组6复式", "玩法介绍" };
	/**
	 * Shown through alertForm when playIndex is 5.
	 */
	static String rulesText = "投注：\n3D的投注方式分为单选投注与组选投注。单选投注是将3位数以惟一的排列方式进行单注投注。组选投注是将投注号码的所有排列方式作为一注投注号码进行的单注投注。如果一注组选号码的3个数字各不相同，则有6种不同的排列方式，因而就有6个中奖机会，这种组选投注方式简称“组选6”；如果一注组选号码的3个数字有两个数字相同，则有3种不同的排列方式，因而就有3个中奖机会，这种组选投注方式简称“组选3”。\n设奖：\n3D的设奖奖金占彩票销售总额的50%。其中：当期奖金为销售总额的49%；调节基金为销售总额的1%。\n3D设置奖池，奖池由设奖奖金与实际中出奖金的差额组成。当期中出奖金未达设奖金额时，余额进入奖池；当期中出奖金超出当期奖金时，差额由奖池补充。当奖池总额不足时，由调节基金补足，调节基金不足时，用发行经费垫支。3D在各省（区、市）保留各自奖池。\n3D采用固定设奖。当期奖金设“单选”、“组选”、“组选6”三个奖等，各奖等中奖奖金额按固定奖金结构设置，规定如下：\n“单选”投注：中奖金额除北京每注980元，其他省市每注1000元\n“组选3”投注：中奖金额为每注320元（上海每注333元）\n“组选6”投注：中奖金额为每注160元（上海每注166元）\n提示：\n关于玩法规则详细说明请参照www.lottery.example玩法介绍";

	public Lottery3DMenu(Displayable returnScreen) {	
		// IMPLICIT list, so choosing an item raises List.SELECT_COMMAND, which commandAction
		// handles the same way as the confirm command.
		super("福彩3D", Choice.IMPLICIT, playNames, null);
		this.addCommand(AppStrings.confirmCommand);
		this.addCommand(AppStrings.backCommand);
		this.setCommandListener(this);
		this.returnScreen = returnScreen;
	}

	/**
	 * Builds a fresh position form on every selection, so earlier input is not kept once the form
	 * has been cleared.
	 */
	private void buildPositionForm() {
		positionForm = new Form("3D" + playNames[playIndex]);
		// Each position field takes up to 10 digits, so it is a PHONENUMBER field: the host takes a
		// NUMERIC value only while it fits an int.
		positionFields[0] = new TextField("百位：（如：3）", "", 10, TextField.PHONENUMBER);
		positionFields[1] = new TextField("十位：（如：4）", "", 10, TextField.PHONENUMBER);	
		positionFields[2] = new TextField("个位：（如：5）", "", 10, TextField.PHONENUMBER);
        // The two-character limit caps the multiplier at 99; the validator then pulls anything
        // above 50 down to 50.
        positionFields[3] = new TextField("倍数：（最大50倍）", "1", 2, TextField.NUMERIC);
        // The chase field defaults to one period and accepts at most 99.
        chaseField = new TextField("追号期数：", "1", 2, TextField.NUMERIC);
        
        // The period header is added only when batchCode is already known; commandAction waits a
        // short time for it before calling here.
        if (AppState.batchCode != null) {
        	positionForm.append("【第" + AppState.batchCode + "期" + "】");	
        }
	    positionForm.append("数字选择0-9,每行输入一个号码");
        for (int i = 0; i < positionFields.length; i++) {
        	positionForm.append(positionFields[i]);
        }
        positionForm.append(chaseField);
        
        // All forms share the same command objects, so commandAction tells them apart by the
        // screen argument, not by the command.
        positionForm.addCommand(AppStrings.confirmCommand);
        positionForm.addCommand(AppStrings.backCommand);
        positionForm.setCommandListener(this);
	}
	
	private void buildPairForm() {
        pairForm = new Form("3D" + playNames[playIndex]);
        // Each digit field here holds a single NUMERIC character, so only one digit can be entered
        // per field.
        pairFields[0] = new TextField("出现2次的号码: （如：2）", "", 1, TextField.NUMERIC);
        pairFields[1] = new TextField("出现1次的号码: （如：3）", "", 1, TextField.NUMERIC);
        pairFields[2] = new TextField("倍数：（最大50倍）", "1", 2, TextField.NUMERIC);
        chaseField = new TextField("追号期数：", "1", 2, TextField.NUMERIC);
        
        if (AppState.batchCode != null) {
        	pairForm.append("【第" + AppState.batchCode + "期" + "】");
        }
	    pairForm.append("数字选择0-9,每行输入一个号码");
        for (int i = 0; i < pairFields.length; i++) {
        	pairForm.append(pairFields[i]);
        }
        pairForm.append(chaseField);
        
        pairForm.addCommand(AppStrings.confirmCommand);
        pairForm.addCommand(AppStrings.backCommand);
        pairForm.setCommandListener(this);
    } 
	
	private void buildGroupThreeForm() {
		groupThreeForm = new Form("3D" + playNames[playIndex]);
        // The field takes up to three characters; validateGroupThreeInput also requires at least
        // three.
        groupThreeFields[0] = new TextField("号码: （如：245）", "", 3, TextField.NUMERIC);
        groupThreeFields[1] = new TextField("倍数：（最大50倍）", "1", 2, TextField.NUMERIC);
        chaseField = new TextField("追号期数：", "1", 2, TextField.NUMERIC);
        
        if (AppState.batchCode != null) {
        	groupThreeForm.append("【第" + AppState.batchCode + "期" + "】");
        }
	    groupThreeForm.append("数字选择0-9,任选3个,号码不能重复");
        for (int i = 0; i < groupThreeFields.length; i++) {
        	groupThreeForm.append(groupThreeFields[i]);
        }
        groupThreeForm.append(chaseField);
        
        groupThreeForm.addCommand(AppStrings.confirmCommand);
        groupThreeForm.addCommand(AppStrings.backCommand);
        groupThreeForm.setCommandListener(this);
    } 
	
	private void buildGroupSixForm() {
        groupSixForm = new Form("3D" + playNames[playIndex]);
        // Up to ten digits can be typed here; the validator needs at least two, with none
        // repeated.
        groupSixFields[0] = new TextField("号码: （如：25）", "", 10, TextField.PHONENUMBER);
        groupSixFields[1] = new TextField("倍数：（最大50倍）", "1", 2, TextField.NUMERIC);
        chaseField = new TextField("追号期数：", "1", 2, TextField.NUMERIC);
        
        if (AppState.batchCode != null) {
        	groupSixForm.append("【第" + AppState.batchCode + "期" + "】");
        }
	    groupSixForm.append("数字选择0-9,选2个以上号码,号码不能重复");
        for (int i = 0; i < groupSixFields.length; i++) {
        	groupSixForm.append(groupSixFields[i]);
        }
        groupSixForm.append(chaseField);
        
        groupSixForm.addCommand(AppStrings.confirmCommand);
        groupSixForm.addCommand(AppStrings.backCommand);
        groupSixForm.setCommandListener(this);
    } 
	
	private void buildFourDigitForm() {
        fourDigitForm = new Form("3D" + playNames[playIndex]);
        // The nine-character limit combined with the no-repeat rule keeps the selection between 4
        // and 9 distinct digits.
        fourDigitFields[0] = new TextField("号码: （如：1245）", "", 9, TextField.NUMERIC);
        fourDigitFields[1] = new TextField("倍数：（最大50倍）", "1", 2, TextField.NUMERIC);
        chaseField = new TextField("追号期数：", "1", 2, TextField.NUMERIC);
        
        if (AppState.batchCode != null) {
        	fourDigitForm.append("【第" + AppState.batchCode + "期" + "】");
        }
	    fourDigitForm.append("数字选择0-9,选4-9个号码,号码不能重复");
        for (int i = 0; i < fourDigitFields.length; i++) {
        	fourDigitForm.append(fourDigitFields[i]);
        }
        fourDigitForm.append(chaseField);
        
        fourDigitForm.addCommand(AppStrings.confirmCommand);
        fourDigitForm.addCommand(AppStrings.backCommand);
        fourDigitForm.setCommandListener(this);
    }  
	
	/**
	 * The clear methods drop the form and field references, so the next selection builds a new
	 * form and the screen checks in commandAction stop matching the old one.
	 */
	private void clearPositionForm() {
		for (int i = 0; i < positionFields.length; i++) {
        	positionFields[i] = null;
        }  	
		positionForm = null;
	}
	
	private void clearPairForm() {
		for (int i = 0; i < pairFields.length; i++) {
        	pairFields[i] = null;
        } 
		pairForm = null;
	}
	
	private void clearGroupThreeForm() {
		for (int i = 0; i < groupThreeFields.length; i++) {
        	groupThreeFields[i] = null;
        }  
		groupThreeForm = null;
	}
	
	private void clearGroupSixForm() {
		 for (int i = 0; i < groupSixFields.length; i++) {
        	groupSixFields[i] = null;
        } 
		 groupSixForm = null;
	}
	
	private void clearFourDigitForm() {
		 for (int i = 0; i < fourDigitFields.length; i++) {
        	fourDigitFields[i] = null;
        } 
		 fourDigitForm = null;
	}

	/**
	 * Dispatches on which displayable raised the command: the mode list, one of the five entry
	 * forms, or the confirm form.
	 */
	public final void commandAction(Command c, Displayable screen) {
		if (screen == this) { 
			if (c == AppStrings.confirmCommand || c == List.SELECT_COMMAND) {
				playIndex = getSelectedIndex();
				// Every mode except the rules screen waits for the period fetch. The loop polls
				// batchFetchDone every 100 ms, stops after 10 tries (about one second) even if the
				// flag is still unset, and then builds the form anyway.
				if (playIndex != 5) { // 玩法介绍不需判断
					int times = 0;
					while (!AppState.batchFetchDone) {
						try {
							Thread.sleep(100L);
							times++;
							if (times >= 10) {
								break;
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
								
				switch(playIndex) {
				case 0:	
					buildPositionForm();
					MidletApp.setCurrent(positionForm);
					break;
					
				case 1:
					buildPairForm();
					MidletApp.setCurrent(pairForm);
					break;
					
				case 2:
					buildGroupThreeForm();
					MidletApp.setCurrent(groupThreeForm);
					break;
					
				case 3:
					buildGroupSixForm();
					MidletApp.setCurrent(groupSixForm);
					break;
					
				case 4:
					buildFourDigitForm();
					MidletApp.setCurrent(fourDigitForm);
					break;
				
				case 5:
					// The rules appear in the shared alert form with only a return button, and
					// this list is passed as the callback.
					AppState.alertForm.show("3D" + playNames[5], rulesText, null, "返回", this);
					break;
				default:
					break;
				}
			} else if (c == AppStrings.backCommand) {
				MidletApp.setCurrent(returnScreen);
			}
		} else if (screen == positionForm) {
			// Confirm runs the mode's validator. Back returns to the list and clears the form,
			// which throws away what was typed.
			if (c == AppStrings.confirmCommand) {
				validatePositionInput();		
			} else if (c == AppStrings.backCommand) {
				MidletApp.setCurrent(this);
				clearPositionForm();
			}
		} else if (screen == pairForm) {
			if (c == AppStrings.confirmCommand) {
				validatePairInput();		
			} else if (c == AppStrings.backCommand) {
				MidletApp.setCurrent(this);
				clearPairForm();
			}
		} else if (screen == groupThreeForm) {
			if (c == AppStrings.confirmCommand) {
				validateGroupThreeInput();		
			} else if (c == AppStrings.backCommand) {
				MidletApp.setCurrent(this);
				clearGroupThreeForm();
			}
		} else if (screen == groupSixForm) {
			if (c == AppStrings.confirmCommand) {
				validateGroupSixInput();		
			} else if (c == AppStrings.backCommand) {
				MidletApp.setCurrent(this);
				clearGroupSixForm();
			}
		} else if( screen == fourDigitForm ) {
			if (c == AppStrings.confirmCommand) {
				validateFourDigitInput();		
			} else if (c == AppStrings.backCommand) {
				MidletApp.setCurrent(this);
				clearFourDigitForm();
			}
		} else if (screen == confirmForm) {
			// While AppState.busy is set, every command on the confirm form only shows a
			// message, so pay does not start another BetThread.
			if (AppState.busy) {
				AppState.alertForm.show("提示信息", AppStrings.messages[44], null, "返回", this);
				
			} else if (c == AppStrings.payCommand) {
				// The network monitor is started before the BetThread that carries out the
				// purchase.
				AppState.networkMonitor.beginConnect();
		        new BetThread(this).start();
		        
			} else if (c == AppStrings.backCommand) {
				// Back from the confirm form reopens the entry form for the current mode; that
				// form was never cleared, so the user's input is still there.
				switch (playIndex) {
					case 0:
						MidletApp.setCurrent(positionForm);
						break;
					case 1:
						MidletApp.setCurrent(pairForm);
						break;
					case 2:
						MidletApp.setCurrent(groupThreeForm);
						break;
					case 3:
						MidletApp.setCurrent(groupSixForm);
						break;
					case 4:
						MidletApp.setCurrent(fourDigitForm);
						break;
					default:
						break;
				}	
			}
		}
	}
	
	/**
	 * Requires a validator to have filled numbers and set multiplier first. It derives betCount,
	 * stops on the 600 limit or a missing login, then shows the summary and builds the ticket
	 * code.
	 */
	private void showConfirm() {		
		int N = playIndex; //N代表投注方式
		// For modes 3 and 4 this is the number of distinct digits entered, and it feeds the
		// combination counts below.
		int totalLength = ((String) numbers.elementAt(0)).length(); //用户输入数字的总个数
		int L = totalLength;   
		int count = 0; //count代表投注方数量
		
		if (N == 0) { //选择直选单复式
	        // Direct selection multiplies one factor per position, each derived from the number of
	        // digits typed in that position.
	        count = NumberUtil.combination(1, positionFields[0].getString().length())
		     * NumberUtil.combination(1, positionFields[1].getString().length())
		     * NumberUtil.combination(1, positionFields[2].getString().length());
		}
		// The single-bet modes 1 and 2 always count one bet.
		if (N == 1) { //选择组3单式
	        count = 1;
		}
		if (N == 2) { //选择组6单式
			count = 1;
		}
		if (N == 3) { //选择组3复式
		    // Group-three compound doubles the count from choosing 2 of the L digits, because
		    // either digit of a chosen pair can be the repeated one.
		    count = NumberUtil.combination(2, L) * 2;
		}
		if (N == 4) { //选择组6复式
			count = NumberUtil.combination(3, L);
		}
		betCount = count; //注数
		
		// This runs before the login test. onActivate tests betCount above 600 again to stay on
		// the current screen.
		if (playIndex == 0 && betCount > 600) { // 直选
			AppState.alertForm.show("提示信息", "投注注数不能超过600注", "", "返回", this);
			return;
		}
		
		// The alert has an OK button; onActivate then sends the user to the login form.
		if (!AppState.loggedIn) {
			AppState.alertForm.show("提示信息", AppStrings.messages[0], "确定", "返回", this);
			return;
		}
		
		if (confirmForm == null) {
			confirmForm = new Form("确认支付");
			confirmForm.addCommand(AppStrings.payCommand);
			confirmForm.addCommand(AppStrings.backCommand);
			confirmForm.setCommandListener(this);
		} else {
			confirmForm.deleteAll();
		}
		
		// Direct mode prints each position as sorted digits separated by commas; for example
		// hundreds "31" sorts to "13" and prints "1,3", with no comma after the last digit.
		if (playIndex == 0) {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("\n注码：\n");
			stringBuffer.append("百位：");
			String temp = sortDigits(positionFields[0].getString());
			for (int i = 0; i < temp.length(); i++) {		
				stringBuffer.append(String.valueOf(temp.charAt(i)));
				if (i == temp.length() - 1) {
					break;
				}
				stringBuffer.append(",");
			}
			stringBuffer.append("\n").append("十位：");
			temp = sortDigits(positionFields[1].getString());
			for (int i = 0; i < temp.length(); i++) {		
				stringBuffer.append(String.valueOf(temp.charAt(i)));
				if (i == temp.length() - 1) {
					break;
				}
				stringBuffer.append(",");
			}
			stringBuffer.append("\n").append("个位：");
			temp = sortDigits(positionFields[2].getString());
			for (int i = 0; i < temp.length(); i++) {		
				stringBuffer.append(String.valueOf(temp.charAt(i)));
				if (i == temp.length() - 1) {
					break;
				}
				stringBuffer.append(",");
			}
			// Removes only a leading zero: "05" becomes "5", while a two-digit value of 10 or more
			// stays as it is.
			if (multiplier.length() > 1 && Integer.parseInt(multiplier) < 10) {
				multiplier = String.valueOf(Integer.parseInt(multiplier));
			}
			stringBuffer.append("\n倍数：" + multiplier + "倍");
			
			// Amount is multiplier × bets × 2 and the frozen amount is that times (chase periods −
			// 1). With multiplier 3, 4 bets and 5 periods the amount is 24 and the frozen amount
			// is 96; one period freezes 0.
			String content = "您选择的是：\n玩法：" + playNames[playIndex] + stringBuffer.toString() + "\n注数：" + betCount + "注" + "\n追号期数：" + chaseField.getString() + "期" 
			+ "\n金额：" + (Integer.parseInt(multiplier) * betCount) * 2 + "元\n冻结金额：" + (Integer.parseInt(multiplier) * betCount) * 2 
			* ((Integer.parseInt(chaseField.getString())) - 1) + "元\n确认购买吗？";
			confirmForm.append(content);
			
			// buildTicketCode reads typeCode and the normalized multiplier, so it has to run after
			// both setTypeCode and the zero stripping above.
			setTypeCode(playIndex);
			buildTicketCode();
			MidletApp.setCurrent(confirmForm);
			
			return;
		} 
		int count2 = 0;
		// Modes other than direct selection print every entry of numbers on its own line.
		String numberStr = "\n注码：";
		while (count2 < numbers.size()) {
			numberStr += (String)numbers.elementAt(count2) + "\n";
			count2++;
		}
		if (multiplier.length() > 1 && Integer.parseInt(multiplier) < 10) {
			multiplier = String.valueOf(Integer.parseInt(multiplier));
		}
		numberStr = numberStr + "倍数：" + multiplier + "倍";
		String content = "您选择的是：\n玩法：" + playNames[playIndex] + numberStr + "\n注数：" + betCount + "注" + "\n追号期数：" + chaseField.getString() + "期" 
		+ "\n金额：" + (Integer.parseInt(multiplier) * betCount) * 2 + "元\n" + "冻结金额：" + ((Integer.parseInt(multiplier) * betCount) * 2) 
		* ((Integer.parseInt(chaseField.getString())) - 1) + "元\n确认购买吗？";
		confirmForm.append(content);
		
		setTypeCode(playIndex);
		buildTicketCode();
		MidletApp.setCurrent(confirmForm);	
		
		return;
	}

	private void validatePositionInput() {
		// Clears the vectors first so that entries from an earlier attempt do not carry over into
		// numbers or the digit lists.
		numbers.removeAllElements();
		firstDigits.removeAllElements();
		secondDigits.removeAllElements();
		thirdDigits.removeAllElements();
		
        String[] whatField = {"百位", "十位", "个位", "倍数"};
		for (int i = 0; i < positionFields.length; i++) {
    		// A result of 1 from AppState.validateDigits rejects the field. Each failure shows an
    		// alert and returns before showConfirm.
    		if (AppState.validateDigits(positionFields[i].getString()) == 1) {
    			AppState.alertForm.show("提示信息", whatField[i] + "只能输入数字！", null, "返回", this);
    			return;
			}
			// The empty test uses a message specific to the field: index 3, the multiplier, gets
			// its own wording.
			if (positionFields[i].getString().equals("")) {
				if (i == 3) {
					AppState.alertForm.show("提示信息", whatField[i] + "不能为空！", null, "返回", this);
				} else {
					AppState.alertForm.show("提示信息", whatField[i]+ AppStrings.messages[11], null, "返回", this);
				}
				return;
			}
		}
		
		// Only the three digit positions are tested for repeats; for example "112" gives a repeat
		// count of 1 and is rejected.
		for (int i = 0; i < 3; i++) {
			int count = maxRepeatCount(positionFields[i].getString());
			if (count != 0) {
				AppState.alertForm.show("提示信息", AppStrings.messages[36], null, "返回", this);
				return;
			}
		}
		
		// A multiplier above 50 is set to 50, and the user must confirm again. parseInt only sees
		// a string that already passed validateDigits and the empty check.
		if (Integer.parseInt(positionFields[3].getString()) > 50) {
			positionFields[3].setString("50");
			AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);
			return;	
		}
		// Because the field is capped at two characters, "0" and "00" are the only zero forms;
		// they are reset to 1 and the user has to confirm again.
		if (positionFields[3].getString().equals("0") || positionFields[3].getString().equals("00")) {
			positionFields[3].setString("1");
			AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
			return;	
		}
        String issue = chaseField.getString();
		if (AppState.validateDigits(issue) == 1) {
			AppState.alertForm.show("提示信息", "追号期数只能为数字！", null, "返回", this);
			return;
		} else if(issue.equals("") || Integer.parseInt(issue) <= 0 ) {
    		chaseField.setString("1");
    		AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);
    		return;
    	}
        chaseField.setString(issue);
		
		// Each position is stored sorted in ascending order, so "31" is kept as "13".
		String firstDigit = sortDigits(positionFields[0].getString());
		firstDigits.addElement(firstDigit);
		String secondDigit = sortDigits(positionFields[1].getString());
		secondDigits.addElement(secondDigit);
		String thirdDigit = sortDigits(positionFields[2].getString());
		thirdDigits.addElement(thirdDigit);
		
		for (int i = 0; i < positionFields[0].getString().length(); i++) {
		}
		numbers.addElement((String) firstDigits.elementAt(0) + (String) secondDigits.elementAt(0) + (String) firstDigits.elementAt(0));
		// The multiplier is read only after every check has passed, so it always holds 1..50 as
		// typed, possibly with a leading zero.
		multiplier = positionFields[3].getString();
		showConfirm();
	}
	
	/**
	 * Besides the digit and empty checks, this also rejects fields made only of spaces, which the
	 * trim test catches.
	 */
	private void validatePairInput() {
		numbers.removeAllElements();
		
		for (int i = 0; i < pairFields.length; i++) {
    		if (AppState.validateDigits(pairFields[i].getString()) == 1) {
    			AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
    			return;
			}
			if (pairFields[i].getString().equals("")) {
				if (i == 2) {
					AppState.alertForm.show("提示信息", "倍数不能为空！", null, "返回", this);
				} else {
					AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);
				}
				return;
			}
			String inputStr = pairFields[i].getString().trim();
			if (inputStr.length() <= 0) { //全部输入空格的情况
				AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);
				return;
			}
		}
		
		// The pair digit and the single digit must differ; "2" with "2" is rejected.
		if (pairFields[0].getString().equals(pairFields[1].getString())) {
			AppState.alertForm.show("提示信息", "号码不能重复", null, "返回", this);
			return;
		}
		
		// Clamps the multiplier to 1..50 the same way as the direct mode.
		if (Integer.parseInt(pairFields[2].getString()) > 50) {
			pairFields[2].setString("50");
			AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);
			return;	
		}
		if (pairFields[2].getString().equals("0") || pairFields[2].getString().equals("00")) {
			pairFields[2].setString("1");
			AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
			return;	
		}
        String issue = chaseField.getString();
		if (AppState.validateDigits(issue) == 1) {
			AppState.alertForm.show("提示信息", "期数只能为数字！", null, "返回", this);
			return;
		}
		
		if (AppState.validateDigits(issue) == 1) {
			AppState.alertForm.show("提示信息", "期数只能为数字！", null, "返回", this);
			return;
		} else if (issue.equals("") || Integer.parseInt(issue) <= 0 ) {
    		chaseField.setString("1");
    		AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);
    		return;
    	}
        chaseField.setString(issue);
	
		// The stored number is the pair digit twice followed by the single digit, so "2" and "3"
		// give "223".
		numbers.addElement(pairFields[0].getString() + pairFields[0].getString() + pairFields[1].getString());
		multiplier = pairFields[2].getString();
		showConfirm();
	}
	
	private void validateGroupThreeInput() {
		numbers.removeAllElements();
		
		for (int i = 0; i < groupThreeFields.length; i++) {
    		if (AppState.validateDigits(groupThreeFields[i].getString()) == 1) {
    			AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
    			return;
			}
			if (groupThreeFields[i].getString().equals("")) {
				if (i == 1) {
					AppState.alertForm.show("提示信息", "倍数不能为空！", null, "返回", this);
				} else {
					AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);
				}
				return;
			}
		}
		
		// The field holds at most three characters, so after this test the input is exactly three
		// digits.
		if (groupThreeFields[0].getString().length() < 3) {
			AppState.alertForm.show("提示信息", "数字必须为3位", null, "返回", this);
			return;
		}
		char ch1 = groupThreeFields[0].getString().charAt(0);
	    char ch2 = groupThreeFields[0].getString().charAt(1);
	    char ch3 = groupThreeFields[0].getString().charAt(2);
	    // All three digits must differ: "245" passes and "244" is rejected.
	    if (ch1 == ch2 || ch2 == ch3 || ch1 == ch3) {
	    	AppState.alertForm.show("提示信息", "号码不能重复", null, "返回", this);
			return;
	    } 
	    
	    if (Integer.parseInt(groupThreeFields[1].getString()) > 50) {
			groupThreeFields[1].setString("50");
			AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);
			return;	
		}
		if (groupThreeFields[1].getString().equals("0") || groupThreeFields[1].getString().equals("00")) {
			groupThreeFields[1].setString("1");
			AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
			return;	
		}
		String issue = chaseField.getString();
		if (AppState.validateDigits(issue) == 1) {
			AppState.alertForm.show("提示信息", "期数只能为数字！", null, "返回", this);
			return;
		} else if (issue.equals("") || Integer.parseInt(issue) <= 0 ) {
    		chaseField.setString("1");
    		AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);
    		return;
    	}
        chaseField.setString(issue);
        
		// The three digits are stored unsorted here; buildTicketCode sorts them when it encodes.
		numbers.addElement(groupThreeFields[0].getString());
		multiplier = groupThreeFields[1].getString();
		showConfirm();
	}
	 
	private void validateGroupSixInput() {
		numbers.removeAllElements();
		for (int i = 0; i < groupSixFields.length; i++) {
    		if (AppState.validateDigits(groupSixFields[i].getString()) == 1) {
    			AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
    			return;
			}
			if (groupSixFields[i].getString().equals("")) {
				if (i == 1) {
					AppState.alertForm.show("提示信息", "倍数 不能为空！", null, "返回", this);
				} else {
					AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);
				}
				return;
			}
			// Catches input made only of spaces, which can pass the empty-string test above.
			String inputStr = groupSixFields[i].getString().trim();
			if (inputStr.length() <= 0) { //全部输入空格的情况
				AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);
				return;
			}
		}
		
		// Two or more distinct digits are required; the repeat check follows.
		if (groupSixFields[0].getString().length() < 2) {
			AppState.alertForm.show("提示信息", "至少需要输入2位号码", null, "返回", this);
			return;
		}		
		
		int count = maxRepeatCount(groupSixFields[0].getString());
		if (count != 0) {
			AppState.alertForm.show("提示信息", AppStrings.messages[36], null, "返回", this);
			return;
		}
		
		if (Integer.parseInt(groupSixFields[1].getString()) > 50) {
			groupSixFields[1].setString("50");
			AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);
			return;	
		}
		if (groupSixFields[1].getString().equals("0") || groupSixFields[1].getString().equals("00")) {
			groupSixFields[1].setString("1");
			AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
			return;	
		}
        String issue = chaseField.getString();
		if (AppState.validateDigits(issue) == 1) {
			AppState.alertForm.show("提示信息", "期数只能为数字！", null, "返回", this);
			return;
		} else if (issue.equals("") || Integer.parseInt(issue) <= 0 ) {
    		chaseField.setString("1");
    		AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);
    		return;
    	}
        chaseField.setString(issue);
		
		// The whole digit string becomes the single entry, and its length is L in showConfirm.
		numbers.addElement(groupSixFields[0].getString());
		multiplier = groupSixFields[1].getString();
		showConfirm();
	}
	
	private void validateFourDigitInput() {
		numbers.removeAllElements();
		for (int i = 0; i < fourDigitFields.length; i++) {
    		if (AppState.validateDigits(fourDigitFields[i].getString()) == 1) {
    			AppState.alertForm.show("提示信息", "只能输入数字！", null, "返回", this);
    			return;
			}
			if (fourDigitFields[i].getString().equals("")) {
				if (i == 1) {
					AppState.alertForm.show("提示信息", "倍数不能为空!", null, "返回", this);
				} else {
					AppState.alertForm.show("提示信息", AppStrings.messages[11], null, "返回", this);
				}
				return;
			}
		}
		
		// Four or more digits are required, and the field size caps the input at nine.
		if (fourDigitFields[0].getString().length() < 4) {
			AppState.alertForm.show("提示信息", "至少需要输入4位号码", null, "返回", this);
			return;
		}		
		
		int count = maxRepeatCount(fourDigitFields[0].getString());
		if (count != 0) {
			AppState.alertForm.show("提示信息", AppStrings.messages[36], null, "返回", this);
			return;
		}
		
		if (Integer.parseInt(fourDigitFields[1].getString()) > 50) {
			fourDigitFields[1].setString("50");
			AppState.alertForm.show("提示信息", AppStrings.messages[42], null, "返回", this);
			return;	
		}
		if (fourDigitFields[1].getString().equals("0") || fourDigitFields[1].getString().equals("00")) {
			fourDigitFields[1].setString("1");
			AppState.alertForm.show("提示信息", AppStrings.messages[55], null, "返回", this);
			return;	
		}
        String issue = chaseField.getString();
		if (AppState.validateDigits(issue) == 1) {
			AppState.alertForm.show("提示信息", "期数只能为数字！", null, "返回", this);
			return;
		} else if (issue.equals("") || Integer.parseInt(issue) <= 0 ) {
    		chaseField.setString("1");
    		AppState.alertForm.show("提示信息", AppStrings.messages[56], null, "返回", this);
    		return;
    	}
        chaseField.setString(issue);
		
		// Stored unsorted; buildTicketCode sorts the digits and writes the count in front of them.
		numbers.addElement(fourDigitFields[0].getString());
		multiplier = fourDigitFields[1].getString();
		showConfirm();
	}
	
	
	/**
	 * 返回字符串中任一字符与其他位置相同的最大次数，0表示没有重复
	 */
	private static int maxRepeatCount(String str){
		// Compares every pair of positions, which is quadratic in the length and fine for the
		// short digit strings used here.
		int maxCount = 0; //保存最大相同个数		
		char[] chars = str.toCharArray();
		char ch;
		// For "1213" each '1' finds one match and the other characters find none, so the result is
		// 1; "111" gives 2 and an empty string gives 0.
		for(int i = 0; i < chars.length; i++){
			int count = 0;
			ch = chars[i];
			for(int j = 0; j < chars.length; j++){		
				if(i != j && ch == chars[j]){	
					count++;
				}
			}			
			maxCount = count > maxCount ? count : maxCount;
		}
		return maxCount;	 
	}
	
	/**
	 * Picks the next screen from AppState.currentScreen and the success flag. The four entry forms
	 * other than positionForm go to the login form, which returns to them. The confirm form goes
	 * to recharge or back to the list. positionForm goes to login when not logged in, or stays put
	 * when betCount is over 600.
	 */
	public final void onActivate(boolean success) {
		if (success) {
			if (( AppState.currentScreen != positionForm )) {				
				if (AppState.currentScreen == pairForm){
					ScreenFactory.showLoginForm(pairForm);
					return;
				}
				else if (AppState.currentScreen == groupThreeForm) {
					ScreenFactory.showLoginForm(groupThreeForm);
					return;
				}
				else if (AppState.currentScreen == groupSixForm) {
					ScreenFactory.showLoginForm(groupSixForm);
					return;
				}
				else if (AppState.currentScreen == fourDigitForm) {
					ScreenFactory.showLoginForm(fourDigitForm);
					return;
				} 
				else if (AppState.currentScreen == confirmForm) {
					// A pending payment opens a new RechargeScreen that returns to the confirm
					// form; otherwise the list is shown.
					if (payPending) {
                        payScreen = null;
                        payScreen = new RechargeScreen(confirmForm);
						MidletApp.setCurrent(payScreen);
                    } else {
                    	MidletApp.setCurrent(this);
                    }
				} else {
					MidletApp.setCurrent(this);
				}
				return;
			}
			else if ((!AppState.loggedIn)) {
				ScreenFactory.showLoginForm(positionForm);
				return;
			}
			
			else {
				// When logged in with 600 bets or fewer, nothing changes the screen here.
				if (betCount > 600) {
					MidletApp.setCurrent(AppState.currentScreen);
					return;
				}
			}
		}
		else {
		    // On failure the current screen is shown again; when that screen is this list, both
		    // branches end on the same list.
		    if (AppState.currentScreen != this) {
	            MidletApp.setCurrent(AppState.currentScreen);
	        } else {
	            MidletApp.setCurrent(this);
	        }		
		}
	}
	
	private void setTypeCode(int index) {
		// Index 5 leaves typeCode unchanged, but showConfirm is only reached for modes 0..4.
		switch (index) {
			case 0: //直选单复式
				typeCode = "20";
				break;
			case 1: //组3单式
				typeCode = "01";
				break;
			case 2: //组6单式
				typeCode = "02";
				break;
			case 3: //组3复式
				typeCode = "31";
				break;
			case 4: //组6复式
				typeCode = "32";
				break;
			default:
				break;
		}
	}
	
	/**
	 * Builds "1512-F47103-", then typeCode, "-", betCount, "-", and then the bet body. A betCount
	 * below 10 gets a leading zero (4 becomes "04"), while larger counts are written as they are,
	 * so 120 stays "120".
	 */
	private void buildTicketCode() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("1512");
		buffer.append('-');
		buffer.append("F47103");
		buffer.append('-');
		buffer.append(typeCode); //投注方式编码
		buffer.append('-');
		if (playIndex == 0) {
			if (betCount < 10) {
				buffer.append('0');
				buffer.append(betCount);
			} 
			else buffer.append(betCount);
		} else {
			if (betCount < 10) {
				buffer.append('0');
				buffer.append(betCount);
			} 
			else buffer.append(betCount);
		}
		buffer.append('-');
		
		int count = 0;
		// Direct mode writes typeCode, the two-digit multiplier and the position encoding, then
		// returns at once. Other modes encode each entry of numbers and end it with "^".
		while (count < numbers.size()) {	
			if (playIndex == 0) { //直选
				buffer.append(typeCode);
				
				// StringBuffer.append(int) writes the character '0', so a one-digit multiplier
				// such as "3" becomes "03".
				if (multiplier.length() < 2) {
					buffer.append(0);
				}
				buffer.append(multiplier);
				buffer.append(encodePositionFields());
				
				count++;
				ticketCode = buffer.toString();
				return;
			}
			
			String str2 = (String) numbers.elementAt(count++);
			if (playIndex != 0) {
				// Sorting makes the encoded digits ascending whatever order they were typed in.
				str2 = sortDigits(str2);
			}
			buffer.append(typeCode);
			
			if (multiplier.length() < 2) {
				buffer.append(0);
			}
			buffer.append(multiplier);
			// Only the compound modes put a two-digit count before the digits, for example "04"
			// for four digits.
			if (playIndex == 3 || playIndex == 4) {
				if (str2.length() < 10) {
					buffer.append('0');
				}
				buffer.append(str2.length());
			}
			// Each digit gets a '0' in front. For mode 1 with "223" and multiplier "2" the body is
			// "01" + "02" + "020203" + "^".
			for (int i = 0; i < str2.length(); i++) {
				buffer.append(0);
				buffer.append(str2.charAt(i));
			}
			buffer.append("^");
		}
		ticketCode = buffer.toString();
	}
	
	/**
	 * Encodes each of the three positions as a two-digit length followed by each sorted digit with
	 * '0' in front, then "^". Hundreds "31" becomes "02" + "0103" + "^".
	 */
	private String encodePositionFields() {
		StringBuffer buffer = new StringBuffer();
		 
		if (positionFields[0].getString().length() < 10) {
        	buffer.append("0");
        	buffer.append(String.valueOf(positionFields[0].getString().length()));
        } else {
        	buffer.append(String.valueOf(positionFields[0].getString().length()));
        }
        String temp0 = sortDigits(positionFields[0].getString());
        for (int i = 0; i < positionFields[0].getString().length(); i++) {
        	buffer.append("0");
        	buffer.append(sortDigits(String.valueOf(temp0.charAt(i))));
        }
        buffer.append("^");
        
        if (positionFields[1].getString().length() < 10) {
        	buffer.append("0");
        	buffer.append(String.valueOf(positionFields[1].getString().length()));
        } else {
        	buffer.append(String.valueOf(positionFields[1].getString().length()));
        }
        String temp1 = sortDigits(positionFields[1].getString());
        for (int i = 0; i < positionFields[1].getString().length(); i++) {
        	buffer.append("0");
        	buffer.append(String.valueOf(temp1.charAt(i)));
        }
        buffer.append("^");
        
        if (positionFields[2].getString().length() < 10) {
        	buffer.append("0");
        	buffer.append(String.valueOf(positionFields[2].getString().length()));
        } else {
        	buffer.append(String.valueOf(positionFields[2].getString().length()));
        }
        String temp2 = sortDigits(positionFields[2].getString());
        for (int i = 0; i < positionFields[2].getString().length(); i++) {
        	buffer.append("0");
        	buffer.append(sortDigits(String.valueOf(temp2.charAt(i))));
        }
        buffer.append("^");
        
        return buffer.toString();
	}
	
	/**
	 * Selection sort by character code, which for digits is the same as numeric order: "352" gives
	 * "235". Duplicates are kept, and an empty string returns empty.
	 */
	private static String sortDigits(String arg) {
		StringBuffer buf = new StringBuffer();
		char[] chars = arg.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int k = i;
			for (int j = i + 1; j < chars.length; j++) {
				if (chars[k] > chars[j]) { //每个数字ASCII码
					k = j;
				}
			}
			// A swap happens only when a smaller character was found later in the array; the
			// smallest remaining character is then appended.
			if (k != i) {
				char temp = chars[i];
				chars[i] = chars[k];
				chars[k] = temp;
			}
			buf.append(chars[i]);
		}
		return buf.toString();
	}
}
