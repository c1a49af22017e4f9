/*
 * Runs the ordering screens for a 7-from-30 lottery game: a seven-entry menu leads to forms for
 * single, multiple and banker-drag (胆拖) bets, each either machine-picked or hand-entered.
 * commandAction is the single listener for the menu and every form; it branches on which screen
 * fired, validates the input step by step, and on success encodes the bet into the static fields
 * ticketCode and betCount plus the instance field multiple, then shows a confirmation form. Pay on
 * that form starts a BetTask with this object. Every random pick shuffles the one static ballPool
 * in place. menuIndex, set from the menu selection, decides how forms are titled and filled and
 * where Back returns to.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;

/**
 * Menu screen that is also the listener for all forms it builds and the callback for the alert
 * dialogs it opens, which report back through onActivate.
 */
public final class LotteryBetList extends List implements CommandListener, ScreenCallback {
	/**
	 * Screen shown when Back is pressed on the menu itself.
	 */
	private Displayable backScreen;
	private Form betForm;// 输入红球的form
	private TextField redBallsField;// 红球 号码的field
	private TextField multipleField;
	/**
	 * Last selected menu row; the form builders read it for the title and hint text, and Back on
	 * the multiple, banker-drag and confirm forms reads it to pick the previous screen.
	 */
	private int menuIndex;
	/**
	 * Rebuilt by each of the three form builders, so it refers to the issue-count field of
	 * whichever bet form was built last; the confirm handlers read it for the issue count and the
	 * frozen amount.
	 */
	TextField issueCountField;
	// 以下是复式相关变量
	private Form redCountForm;// 输入红球个数的form
	private Form multiForm;// 输入彩票号码的form------复式
	private TextField redCountField;// 红球 个数的field
	private TextField redBallsInput;// 复式 红球 输入号码的field
	private TextField multipleInput;// 复式 倍数 输入的field
	// 以下是胆拖相关变量
	private Form danForm;// 输入胆码、拖码个数的form
	private Form tuoForm;// 输入胆码 和 拖码的form
	private TextField danCountField;// 胆码个数
	private TextField tuoCountField;// 拖码个数
	private TextField danBallsField;// 胆码
	private TextField tuoBallsField;// 拖码
	private TextField danTuoMultipleField;// 胆拖倍数的field
	private Form confirmForm;
	private RechargeScreen paymentScreen;
	/**
	 * Validated multiple as a string, without leading zeros; the pay branch parses it again for
	 * the 10000 limit.
	 */
	String multiple;
	/**
	 * Number of single bets the current ticket expands to: 1 for single, C(n,7) for multiple,
	 * C(tuo, 7-dan) for banker-drag.
	 */
	static int betCount;
	/**
	 * Encoded ticket: two fixed prefixes, the play type, the bet count and the play type again,
	 * then a two-digit multiple, the sorted balls and a closing '^'.
	 */
	static String ticketCode;
	/**
	 * Play type written into ticketCode: "00" single, "10" multiple, "20" banker-drag.
	 */
	private String gameType;
	/**
	 * Read by onActivate to decide whether confirming a dialog over the confirm form opens a
	 * RechargeScreen.
	 */
	static boolean payEnabled = false;
	/**
	 * Holds each number 1 to 30 exactly once; shuffles only swap entries, so any prefix is a set
	 * of distinct balls, and the order carries over from one draw to the next.
	 */
	private static int[] ballPool = new int[30];
	/**
	 * Entry order matters: commandAction's switch and the form builders use these positions as
	 * menuIndex values.
	 */
	private static String[] menuItems;
	/**
	 * Shown by the rules entry (index 6) through the alert form.
	 */
	static String rulesText = "投 注\n\n  七乐彩采用组合式玩法，从01—30共30个号码中选择7个号码组合为一注投注号码。每注金额人民币2元。\n    七乐彩每周销售三期，期号以开奖日界定，按日历年度编排。\n    七乐彩投注方法分为自选号码投注和机选号码投注，投注方式分为单式投注、复式投注、胆拖投注和多倍投注。\n    自选号码投注是指由投注者自行选定投注号码的投注；机选号码投注是指由投注机为投注者随机产生投注号码的投注。\n    单式投注是从30个号码中选择7个号码，组合为一注投注号码的投注；复式投注是从30个号码中选择8－16个号码，将每7个号码的组合方式都作为一注投注号码的多注投注；胆拖投注是在30个号码中选择1至6个号码作为每注都有的胆码，再补充其它不同的号码，进行每7个号码为一组的多注投注；多倍投注是指同样的投注号码进行多注投注。\n\n设 奖\n\n    七乐彩设奖奖金为销售总额的50%，其中当期奖金为销售总额的49%，调节基金为销售总额的1%。七乐彩当期奖金设七个奖等，一至三等奖为高奖等，四至七等奖为低奖等。高奖等采用浮动设奖，低奖等采用固定设奖。当期奖金减去当期低奖等奖金为当期高奖等奖金，具体设奖如下： \n一等奖：奖金总额为当期高奖等奖金的70%； \n二等奖：奖金总额为当期高奖等奖金的10%； \n 三等奖：奖金总额为当期高奖等奖金的20%；\n四等奖：单注奖金额固定为200元；\n五等奖：单注奖金额固定为50元； \n六等奖：单注奖金额固定为10元；\n七等奖：单注奖金额固定为5元。";
	private static String danTuoRule = "胆码与托码的总个数介于8~30个之间，胆拖码不能重复\n";
	private static String redBallRule = "号码间无空格，小于10则补0。如：选02球06球20球则填写020620。\n红球号码从01-30中选择";
	
	static{
		// 初始化号码球
		for (int i = 0; i < ballPool.length; i++) {
			// Seeds the pool with 1..30 so that slot i holds i+1 before the first shuffle.
			ballPool[i] = i+1;
		}
		menuItems = new String[] {
				"单式机选",
				"单式自选",
				"复式机选",
				"复式自选",
				"胆拖机选",
				"胆拖自选",
				"玩法说明",
				 };
	}

	/**
	 * Builds the implicit list, so choosing a row fires SELECT_COMMAND as well as the confirm
	 * command; both are handled the same way.
	 */
	public LotteryBetList(Displayable backScreen) {
		super(" 七乐彩 ", List.IMPLICIT, menuItems, null);
		addCommand(AppStrings.confirmCommand);
		addCommand(AppStrings.backCommand);
		setCommandListener(this);
		this.backScreen = backScreen;
		// Clears the busy flag that the confirm form checks before it allows paying.
		AppState.busy = false;
	}

	/**
	 * 打乱号码后取前ballCount个，不足10的补0，拼成号码串
	 * @param ballCount 要取的号码个数
	 * @return 号码串
	 */
	private String formatBalls(int ballCount) {
		// Each ball takes two characters, so the result is 2*ballCount long; for example, with the
		// pool starting 5,17 and ballCount 8 it begins "0517" and is 16 characters.
		StringBuffer redBalls = new StringBuffer();
		// 打乱红球
		shuffleBalls();
		// 取前ballCount个红球
		for (int i = 0; i < ballCount; i++) {
			if (ballPool[i] < 10) {
				redBalls.append(0).append(ballPool[i]);
			} else {
				redBalls.append(ballPool[i]);
			}
		}
		return redBalls.toString();
	}

	/**
	 * Splits one shuffle into two disjoint slices, the first danCount balls as banker balls and
	 * the next tuoCount as drag balls, so the two groups never share a number; danCount+tuoCount
	 * must not exceed 30, and createDanTuoForm must have run so that both target fields exist.
	 */
	private void fillDanTuo(int danCount,int tuoCount){
		StringBuffer danBalls = new StringBuffer();
		StringBuffer tuoBalls = new StringBuffer();
		
		shuffleBalls();
		for(int i = 0 ; i < (danCount+tuoCount) ; i ++){
			// For example, with danCount 2, tuoCount 6 and the pool starting 3,21,9,…, the banker
			// field gets "0321" and the drag field starts "09".
			if(i < danCount){
				if (ballPool[i] < 10) {
					danBalls.append(0).append(ballPool[i]);
				} else {
					danBalls.append(ballPool[i]);
				}
			}else{
				if (ballPool[i] < 10) {
					tuoBalls.append(0).append(ballPool[i]);
				} else {
					tuoBalls.append(ballPool[i]);
				}
			}
		}
		danBallsField.setString(danBalls.toString());
		tuoBallsField.setString(tuoBalls.toString());
		
	}
	
	/**
	 * Visits each slot once and swaps it with a random slot, which may be the slot itself.
	 */
	private static void shuffleBalls() {
		for (int i = 0; i < ballPool.length; i++) {
			// The unsigned shift clears the sign bit, so the value is non-negative and the
			// remainder falls in 0..29.
			int radix = (AppState.random.nextInt() >>> 1) % ballPool.length;
			int temp = ballPool[i];
			ballPool[i] = ballPool[radix];
			ballPool[radix] = temp;
		}
	}
	
	/**
	 * Dispatches on the source screen first and then on the command; on every validation failure
	 * the handler shows an alert with this as callback and returns without building a ticket.
	 */
	public final void commandAction(Command cmd, Displayable screen) {
		if( screen == this ){
		        if(cmd == AppStrings.confirmCommand || cmd == SELECT_COMMAND){
		        	// 获取选中的项
		        	menuIndex = getSelectedIndex();
		        	// Except for the rules entry, waits up to ten 100 ms sleeps (about one second)
		        	// for the issue number to load, because the forms built below show
		        	// AppState.secondaryBatchCode in their header only if it is already set.
		        	if(menuIndex!=6){
		        		//先判断得到期号后再进行下面的请求操作
			        	int count =0;
			        	while(!AppState.secondaryBatchDone){
			        		try {
								Thread.sleep(100);
								count++;
								if(count>=10) break;
							}
							catch (InterruptedException e) {
								e.printStackTrace();
							}
			        	}
		        	}
			        	
		        	switch (menuIndex) {
		        		// 单式机选
				case 0:
					// Machine pick for a single bet: seven shuffled balls, fourteen characters, so
					// the substring below takes the whole string and fits the 14-character field.
					createNumberForm();
					StringBuffer sb = new StringBuffer();
					shuffleBalls();
					for (int i = 0; i < 7; i++) {
						if (ballPool[i] < 10) {
							sb.append(0).append(ballPool[i]);
						} else {
							sb.append(ballPool[i]);
						}
					}
					String randomCode = sb.toString();
					//红球号码的field
					this.redBallsField.setString(randomCode.substring(0, 14));
					MidletApp.setCurrent(betForm);
					break;
				// 单式自选
				case 1:
					createNumberForm();
					MidletApp.setCurrent(betForm);
					break;
				// 复式机选
				case 2:
					// The count form is built once and reused; later visits only clear its fields.
					if (redCountForm == null) {
						redCountForm = new Form(" 七乐彩 " + menuItems[2]);			
						if (redCountField == null) {
							redCountField = new TextField("请输入红球个数(8-16个)", "",
									2, TextField.NUMERIC);
						}
						redCountForm.append(redCountField);
						
						redCountForm.addCommand(AppStrings.confirmCommand);
						redCountForm.addCommand(AppStrings.backCommand);
						redCountForm.setCommandListener(this);
					} else {
						resetRedCountFields();
					}
					MidletApp.setCurrent(redCountForm);
					break;
				// 复式自选
				case 3:
					// The form is rebuilt from scratch; the reset afterwards then blanks the ball
					// field and sets the multiple to 1.
					createFupiForm();
					resetRedCountFields();
					MidletApp.setCurrent(multiForm);
					break;
				case 4:
					gameType="20";
					// Like the count form, built only once, so the issue header is fixed from the
					// first visit.
					if (danForm == null) {
						danForm = new Form(" 七乐彩 " + menuItems[4]);

						if (danCountField == null) {
							danCountField = new TextField("胆码个数（范围1~6）", "", 2,TextField.NUMERIC);
						}
						if(tuoCountField == null){
							tuoCountField = new TextField("拖码个数（范围1~29）", "", 2,TextField.NUMERIC);
						}
						
						if(AppState.secondaryBatchCode!=null){
							danForm.append("【第"+AppState.secondaryBatchCode+"期"+"】");	
						}
						danForm.append("胆码与拖码之和在8~30之间");
						danForm.append(danCountField);
						danForm.append(tuoCountField);
						danForm.addCommand(AppStrings.confirmCommand);
						danForm.addCommand(AppStrings.backCommand);
						danForm.setCommandListener(this);
						
					} else {
						resetDanTuoFields();
					}
					MidletApp.setCurrent(danForm);
					break;

				case 5:
					// The form is built before the reset, so the reset clears the fresh fields and
					// not the ones from an earlier visit.
					createDanTuoForm();
					gameType="20";
					resetDanTuoFields();
					MidletApp.setCurrent(tuoForm);
					break;

				case 6:
					AppState.alertForm.show(" 七乐彩 "
							+ menuItems[6], rulesText, null,
							"返回", this);
					break;

				default:
					break;
				}
		            
		        } else if (cmd == AppStrings.backCommand) {
		        	MidletApp.setCurrent(backScreen);
		        }
		}else if(screen == betForm){
			if(cmd==AppStrings.confirmCommand){
				
				// 校验红球
				String redBalls = redBallsField.getString();
				
				// 如果不是数字
				if (AppState.validateDigits(redBalls) == 1) {
					AppState.alertForm.show("提示信息", "只能输入数字！", null,
							"返回", this);
					return;
				}
				String errorMsg = null;
				if (redBalls == null || redBalls.trim().length() <= 0) {
					errorMsg = new StringBuffer("红球").append(AppStrings.messages[11])
							.toString();
					AppState.alertForm.show("提示信息", errorMsg, null,
							"返回", this);
					return;
				}
				// 不足7个号码
				else if (redBalls.length() < 14) {
					AppState.alertForm.show("提示信息", AppStrings.messages[46], null,
							"返回", this);
					return;
				} else {
					int checkResult = 0;
					// 现在写的是 01选到30
					checkResult = checkBalls(redBalls,"01", "30");
					if (checkResult == 1) {
						AppState.alertForm.show("提示信息", AppStrings.messages[47],
								null, "返回", this);
						return;
					}
					// 判断是否有重复号码
					if (checkResult == 2) {
						AppState.alertForm.show("提示信息", AppStrings.messages[17], null,
								"返回", this);
						return;
					}
					// 如果不是数字
					if (AppState.validateDigits(multipleField.getString()) == 1) {
						AppState.alertForm.show("提示信息", "只能输入数字！", null,
								"返回", this);
						return;
					}
					
					if (multipleField.getString() == null) {
						multipleField.setString("1");
						AppState.alertForm.show("提示信息", AppStrings.messages[14], null,
								"返回", this);
						return;
					}
					
					// Leading zeros are dropped so that "0" or "00" becomes empty and counts as
					// zero; for example "07" becomes "7".
					String multiple1 = multipleField.getString().trim();
					multiple1 = NumberUtil.trimLeadingZeros(multiple1, '0');
					if(multiple1.length() == 0) {
						multipleField.setString("1");
						AppState.alertForm.show("提示信息", AppStrings.messages[55],
								null, "返回", this);
						return;
					} else {
						// An entry over 50 is clamped to 50 in the field, but the user must press
						// confirm again.
						if (Integer.parseInt(multiple1) > 50) {
							multipleField.setString("50");
							AppState.alertForm.show("提示信息", AppStrings.messages[42],
									null, "返回", this);
							return;
						}
							
						multipleField.setString(multiple1);
					}
					
					String issueCount = issueCountField.getString();
					if (AppState.validateDigits(issueCount) == 1) {
						AppState.alertForm.show("提示信息", "追号期数只能为数字！",
								null, "返回", this);
						return;
					}
					// An empty or non-positive issue count is reset to 1 and rejected.
					if (issueCount.trim().equals("")
							|| Integer.parseInt(issueCount) <= 0) {
						AppState.alertForm.show("提示信息", AppStrings.messages[56],
								null, "返回", this);
						issueCountField.setString("1");
						return;
					} else {
						issueCountField.setString(issueCount);
					}
					
					// If not logged in, the alert offers a confirm button; onActivate then opens
					// the login form over this bet form.
					if(!AppState.loggedIn){
						AppState.alertForm.show("提示信息", AppStrings.messages[0],
								"确定", "返回", this);
						return;
					}
					
					// 单式投注
					multiple = multipleField.getString();
					betCount = 1;
					gameType = "00";
					
					StringBuffer sb1 = new StringBuffer();
					sb1.append("1512");
					sb1.append('-');
					sb1.append("F47102");
					sb1.append('-');
					sb1.append(gameType);
					sb1.append('-');
					sb1.append("01");
					sb1.append('-');
					sb1.append(gameType);
					// Pads the multiple to two digits, for example "3" becomes "03".
					if(multiple.length() < 2){
						sb1.append(0);
					}
					sb1.append(multiple);
					// Balls are sorted ascending before encoding, so hand-typed and machine-picked
					// tickets for the same numbers encode identically.
					sb1.append(sortBalls(redBallsField.getString()));			
					sb1.append("^");
					ticketCode = sb1.toString();
					
					// Clears the previous summary so that only this ticket's text is shown.
					resetConfirmForm();
					String displayText = "\n" + "注码：" + sortBalls(redBallsField.getString()) + "\n";
					displayText = displayText + "倍数：" + multiple + "倍";
					// Each bet costs 2 yuan (the << 1); the frozen amount covers the issues after
					// the first, for example multiple 3 over 4 issues gives 6 yuan now and 6*3 =
					// 18 yuan frozen.
					displayText = ("您选择的是：\n玩法：七乐彩单式" + displayText)
							+ "\n注数：" + betCount + "注"
							+ "\n追号期数：" + issueCountField.getString() + "期"
							+ "\n金额：" + (betCount * Integer.parseInt(multiple) << 1) + "元"
							+ "\n冻结金额：" + (betCount * Integer.parseInt(multiple) << 1) * (Integer.parseInt(issueCountField.getString())-1) + "元"
							+ "\n确认购买吗？";
					confirmForm.append(displayText);
					MidletApp.setCurrent(confirmForm);
					
				}
				
			} else if (cmd == AppStrings.backCommand) {
				
				MidletApp.setCurrent(this);
			}
		} else if (screen == redCountForm) {
			if (cmd == AppStrings.confirmCommand) {
				// 如果不是数字
				if (AppState.validateDigits(redCountField.getString()) == 1) {
					AppState.alertForm.show("提示信息", "只能输入数字！", null,
							"返回", this);
					return;
				}
				if (redCountField.getString() == null) {
					AppState.alertForm.show("提示信息", AppStrings.messages[20], null,
							"返回", this);
					return;
				} 
				// Trimmed and stripped of leading zeros, so "08" is stored back as "8" before the
				// 8..16 range check.
				String ballCount = redCountField.getString().trim();
				// 去掉前导零
				ballCount = NumberUtil.trimLeadingZeros(ballCount, '0');
				if(ballCount.length() == 0) {
					AppState.alertForm.show("提示信息", AppStrings.messages[48], null,
							"返回", this);
					return;
				} else {
					redCountField.setString(ballCount);
					int ballCountValue = Integer.parseInt(ballCount);
					if (ballCountValue < 8 || ballCountValue > 16) {
						AppState.alertForm.show("提示信息", AppStrings.messages[48], null,
								"返回", this);
						return;
					}

					// Builds a fresh multiple form and fills it with ballCountValue machine-picked
					// balls, 2*ballCountValue characters.
					createFupiForm();
					redBallsInput.setString(formatBalls(ballCountValue));
					MidletApp.setCurrent(multiForm);
				}
			} else if (cmd == AppStrings.backCommand) {
				MidletApp.setCurrent(this);
			}
		} else if (screen == multiForm) {
			if (cmd == AppStrings.confirmCommand) {
				/******************************* 校验红球个数、是否组合合理 ********************************/
				String redBalls = redBallsInput.getString();

				// 如果不是数字
				if (AppState.validateDigits(redBalls) == 1) {
					AppState.alertForm.show("提示信息", "只能输入数字！", null,
							"返回", this);
					return;
				}
				String errorMsg = null;
				if (redBalls == null || redBalls.equals("")) {
					errorMsg = new StringBuffer("红球").append(
							AppStrings.messages[11]).toString();
					AppState.alertForm.show("提示信息", errorMsg, null,
							"返回", this);
					return;
				}
				// 如果不是2的倍数，也就是一个号码仅有一位的话
				redBalls = redBalls.trim();
				// An odd length means one ball was typed with a single digit.
				if(redBalls.length() % 2 == 1) {
					errorMsg = new StringBuffer("红球").append(
							AppStrings.messages[12]).toString();
					AppState.alertForm.show("提示信息", errorMsg, null,
							"返回", this);
					return;
				}
				else if (redBalls.length() < 16) {
					errorMsg = AppStrings.messages[48];
					AppState.alertForm.show("提示信息", errorMsg, null,
							"返回", this);
					return;
				} else {
					int checkResult = 0;
					// 现在写的是 01选到30
					checkResult = checkBalls(redBalls,"01", "30");
					if (checkResult == 1) {
						AppState.alertForm.show("提示信息", AppStrings.messages[47],
								null, "返回", this);
						return;
					}
					// 判断是否有重复号码
					if (checkResult == 2) {
						AppState.alertForm.show("提示信息",  AppStrings.messages[17], null,
								"返回", this);
						return;
					}
					// 如果不是数字
					if (AppState.validateDigits(multipleInput.getString()) == 1) {
						AppState.alertForm.show("提示信息", "只能输入数字！", null,
								"返回", this);
						return;
					}
					if (multipleInput.getString() == null) {
						multipleInput.setString("1");
						AppState.alertForm.show("提示信息", AppStrings.messages[14], null,
								"返回", this);
						return;
					}
					String multiple1 = multipleInput.getString().trim();
					multiple1 = NumberUtil.trimLeadingZeros(multiple1, '0');
					
					if(multiple1.length() == 0) {
						multipleInput.setString("1");
						AppState.alertForm.show("提示信息", AppStrings.messages[55],
								null, "返回", this);
						return;
					}
					
					if (Integer.parseInt(multiple1) > 50) {
						multipleInput.setString("50");
						AppState.alertForm.show("提示信息", AppStrings.messages[42],
								null, "返回", this);
						return;
					} else {
						
						multipleInput.setString(multiple1);
					}
						
					String issueCount = issueCountField.getString();
					if (AppState.validateDigits(issueCount) == 1) {
						AppState.alertForm.show("提示信息", "追号期数只能为数字！",
								null, "返回", this);
						return;
					}
					if (issueCount.trim().equals("")
							|| Integer.parseInt(issueCount) <= 0) {
						AppState.alertForm.show("提示信息", AppStrings.messages[56],
								null, "返回", this);
						issueCountField.setString("1");
						return;
					} else {
						issueCountField.setString(issueCount);
					}
					
					if(!AppState.loggedIn){
						AppState.alertForm.show("提示信息", AppStrings.messages[0],
								"确定", "返回", this);
						return;
					}
					
					resetConfirmForm();
					multiple = multipleInput.getString();
					gameType = "10";
					StringBuffer sb1 = new StringBuffer();					
					// Ball count is half the string length; betCount = C(n,7), for example 9 balls
					// give 36 bets and 8 balls give 8.
					int lenOfRedBalls = redBallsInput.getString().length() >>> 1;
					betCount = (int)combinations(7, lenOfRedBalls);
					sb1.append("1512");
					sb1.append('-');
					sb1.append("F47102");
					sb1.append('-');
					sb1.append(gameType);
					sb1.append('-');
					// Unlike the banker-drag ticket, the count is written without a leading zero
					// here, and '*' separates the multiple from the balls.
					sb1.append(betCount);
					sb1.append('-');
					sb1.append(gameType);
					if(multiple.length() < 2){						
						sb1.append(0);
					}
					sb1.append(multiple);
					sb1.append('*');
					sb1.append(sortBalls(redBallsInput.getString()));
					sb1.append("^");
					ticketCode = sb1.toString();
					
					String displayText = "\n" + "注码：" + sortBalls(redBallsInput.getString()) +"\n"
							+ "倍数：" + multiple + "倍";
					// Total is betCount*2*multiple, for example 36 bets at multiple 2 give 144
					// yuan.
					displayText = ("您选择的是：\n玩法：七乐彩复式" + displayText)
							+ "\n注数：" + betCount + "注"
							+ "\n追号期数 ： " + issueCountField.getString() + "期"
							+ "\n总金额：" + (betCount << 1) * Integer.parseInt(multiple) + "元"
							+ "\n冻结金额：" + (betCount << 1) * Integer.parseInt(multiple) * (Integer.parseInt(issueCountField.getString())-1) + "元"
							+ "\n确认购买吗？";
					confirmForm.append(displayText);					
					MidletApp.setCurrent(confirmForm);
				}

			} else if (cmd == AppStrings.backCommand) {
				// Machine pick returns to the count form; hand entry returns to the menu.
				switch (menuIndex) {
				case 2:
					MidletApp.setCurrent(redCountForm);
					break;
				case 3:
					MidletApp.setCurrent(this);
					break;
				default:
					break;
				}
			}
		}else if (screen == danForm) {
			if (cmd == AppStrings.confirmCommand) {
				if (AppState.validateDigits(danCountField.getString()) == 1) {
					AppState.alertForm.show("提示信息", "只能输入数字！", null,
							"返回", this);
					return;
				}
				if ("".equals(danCountField.getString())) {
					AppState.alertForm.show("提示信息", AppStrings.messages[25], null,
							"返回", this);
					return;
				} 
				String danCount = danCountField.getString().trim();
				// 去掉前导零
				danCount = NumberUtil.trimLeadingZeros(danCount, '0');
				if(danCount.length() == 0) {
					AppState.alertForm.show("提示信息", AppStrings.messages[51], null,
							"返回", this);
					return;
				} else {
					danCountField.setString(danCount);
					int danCountValue = Integer.parseInt(danCount);
					// Banker count must be 1..6, drag count 1..29, and their sum 8..30; each bound
					// has its own message.
					if (danCountValue <= 0 || danCountValue > 6) {
						AppState.alertForm.show("提示信息", AppStrings.messages[51], null,
								"返回", this);
						return;
					}

					if (AppState.validateDigits(tuoCountField.getString()) == 1) {
						AppState.alertForm.show("提示信息", "只能输入数字！", null,
								"返回", this);
						return;
					}
					if ("".equals(tuoCountField.getString())) {
						AppState.alertForm.show("提示信息", AppStrings.messages[26], null,
								"返回", this);
						return;
					} 
					String tuoCount = tuoCountField.getString().trim();
					// 去掉前导零
					tuoCount = NumberUtil.trimLeadingZeros(tuoCount, '0');
					
					
					if(tuoCount.length() == 0) {
						AppState.alertForm.show("提示信息", AppStrings.messages[52], null,
								"返回", this);
						return;
					} else{
						tuoCountField.setString(tuoCount);
						int tuoCountValue = Integer.parseInt(tuoCount);
						if (tuoCountValue <= 0 || tuoCountValue > 29) {
							AppState.alertForm.show("提示信息", AppStrings.messages[52], null,
									"返回", this);
							return;
						}
							
						
						if(danCountValue+tuoCountValue<8){
							AppState.alertForm.show("提示信息", AppStrings.messages[49], null,
									"返回", this);
							return;
						}
						if(danCountValue+tuoCountValue>30){
							AppState.alertForm.show("提示信息", AppStrings.messages[50], null,
									"返回", this);
							return;
						}
						// The drag form is rebuilt before filling, so fillDanTuo writes into new,
						// empty fields.
						createDanTuoForm();
						fillDanTuo(danCountValue,tuoCountValue);
						MidletApp.setCurrent(tuoForm);
					}
				}
				
			} else if (cmd == AppStrings.backCommand) {
				MidletApp.setCurrent(this);
			}
		}else if (screen == tuoForm) {
			if (cmd == AppStrings.confirmCommand) {
				// 如果不是数字
				if (AppState.validateDigits(danBallsField.getString()) == 1) {
					AppState.alertForm.show("提示信息", "只能输入数字！", null,
							"返回", this);
					return;
				}
				if ("".equals(danBallsField.getString())) {
					AppState.alertForm.show("提示信息", AppStrings.messages[25], null,
							"返回", this);
					return;
				} 
				// 如果不是2的倍数，也就是一个号码仅有一位的话
				String danBalls = danBallsField.getString().trim();
				if(danBalls.length() % 2 == 1) {
					AppState.alertForm.show("提示信息", "胆码" + AppStrings.messages[12], null,
							"返回", this);
					return;
				} else if(danBalls.length() < 2) {
					AppState.alertForm.show("提示信息", AppStrings.messages[51], null,
							"返回", this);
					return;
				}
					
				// 胆码
				int checkResult = 0;
				checkResult = checkBalls(danBalls, "01", "30");
				if (checkResult == 1) {
					AppState.alertForm.show("提示信息", "胆码中" + AppStrings.messages[53], null,
							"返回", this);
					return;
				}
				// 判断是否有重复号码
				if (checkResult == 2) {
					AppState.alertForm.show("提示信息",  "胆码中" + AppStrings.messages[38], null,
							"返回", this);
					return;
				}
				// The banker field holds at most 12 characters, so this is at most six balls.
				int danCountValue = danBallsField.getString().trim().length()>>>1;
				// 如果不是数字
				if (AppState.validateDigits(tuoBallsField.getString()) == 1) {
					AppState.alertForm.show("提示信息", "只能输入数字！", null,
							"返回", this);
					return;
				}
				if ("".equals(tuoBallsField.getString())) {
					AppState.alertForm.show("提示信息", AppStrings.messages[26], null,
							"返回", this);
					return;
				} 
				// 如果不是2的倍数，也就是一个号码仅有一位的话
				String tuoBalls = tuoBallsField.getString().trim();
				if(tuoBalls.length() % 2 == 1) {
					AppState.alertForm.show("提示信息", "拖码" + AppStrings.messages[12], null,
							"返回", this);
					return;
				}
					
				// 拖码
				checkResult = checkBalls(tuoBalls,"01", "30");
				if (checkResult == 1) {
					AppState.alertForm.show("提示信息", "托码中" + AppStrings.messages[53], null,
							"返回", this);
					return;
				}
				// 判断是否有重复号码
				if (checkResult == 2) {
					AppState.alertForm.show("提示信息",  "托码中" + AppStrings.messages[38], null,
							"返回", this);
					return;
				}
				
				int tuoCountValue = tuoBallsField.getString().trim().length()>>>1;
				if(danCountValue+tuoCountValue<8){
					AppState.alertForm.show("提示信息",AppStrings.messages[49], null,
							"返回", this);
					return;
				}
				if(danCountValue+tuoCountValue>30){
					AppState.alertForm.show("提示信息", AppStrings.messages[50], null,
							"返回", this);
					return;
				}
					
					//判断胆托码是否有重复号码
			    checkResult = checkBalls(danBallsField.getString()
						.trim()+tuoBallsField.getString().trim(),"01", "30");
				if (checkResult == 2) {
					AppState.alertForm.show("提示信息", AppStrings.messages[41],
							null, "返回", this);
					return;
				}
				
				// 如果不是数字
				if (AppState.validateDigits(danTuoMultipleField.getString()) == 1) {
					AppState.alertForm.show("提示信息", "只能输入数字！", null,
							"返回", this);
					return;
				}
				if (danTuoMultipleField.getString() == null) {
					danTuoMultipleField.setString("1");
					AppState.alertForm.show("提示信息", AppStrings.messages[14], null,
							"返回", this);
					return;
				}
				String multiple1 = danTuoMultipleField.getString().trim();
				// 去掉前导零
				multiple1 = NumberUtil.trimLeadingZeros(multiple1, '0');
				 
				if(multiple1.length() == 0) {
					danTuoMultipleField.setString("1");
					AppState.alertForm.show("提示信息", AppStrings.messages[55],
							null, "返回", this);
					return;
				}
				
				if (Integer.parseInt(multiple1) > 50) {
					danTuoMultipleField.setString("50");
					AppState.alertForm.show("提示信息", AppStrings.messages[42],
							null, "返回", this);
					return;
				} else {
					danTuoMultipleField.setString(multiple1);
				}
				
				String issueCount = issueCountField.getString();
				if (AppState.validateDigits(issueCount) == 1) {
					AppState.alertForm.show("提示信息", "追号期数只能为数字！",
							null, "返回", this);
					return;
				}
				if (issueCount.trim().equals("")
						|| Integer.parseInt(issueCount) <= 0) {
					AppState.alertForm.show("提示信息", AppStrings.messages[56],
							null, "返回", this);
					issueCountField.setString("1");
					return;
				} else {
					issueCountField.setString(issueCount);
				}
				
				if(!AppState.loggedIn){
					AppState.alertForm.show("提示信息", AppStrings.messages[0],
							"确定", "返回", this);
					return;
				}
				resetConfirmForm();
				
				multiple = danTuoMultipleField.getString();		
				
				StringBuffer sb1 = new StringBuffer();
				// Each bet takes all banker balls plus 7-dan drag balls, so betCount = C(tuo,
				// 7-dan); for example 2 banker and 7 drag balls give C(7,5) = 21.
				betCount = (int)combinations((7-danCountValue),tuoCountValue);
				
				sb1.append("1512");
				sb1.append('-');
				sb1.append("F47102");
				sb1.append('-');
				sb1.append(gameType);
				sb1.append('-');
				// This play type pads the bet count to two digits, for example 8 becomes "08".
				if(betCount<10){
					sb1.append(0);
				}
				sb1.append(betCount);
				sb1.append('-');
				sb1.append(gameType);
				if(multiple.length() < 2){						
					sb1.append(0);
				}
				sb1.append(multiple);
				// Banker balls come first, then '*', then the drag balls, each group sorted
				// separately.
				sb1.append(sortBalls(danBallsField.getString()));
				sb1.append('*');
				sb1.append(sortBalls(tuoBallsField.getString()));
				sb1.append("^");
				ticketCode = sb1.toString();
				
				String displayText = "\n" + "胆码：" + sortBalls(danBallsField.getString()) + "\n";
				displayText = displayText + "托码：" + sortBalls(tuoBallsField.getString()) +"\n"
						+ "倍数：" + multiple + "倍";
				displayText = ("您选择的是：\n玩法：七乐彩胆拖" + displayText)
						+ "\n注数：" + betCount + "注"
						+ "\n追号期数:" + issueCountField.getString() + "期"
						+ "\n金额：" + (Integer.parseInt(multiple) * betCount << 1) + "元"
						+ "\n冻结金额：" + (Integer.parseInt(multiple) * betCount << 1) * (Integer.parseInt(issueCountField.getString())-1) + "元"
						+ "\n确认购买吗？";
				confirmForm.append(displayText);				
				MidletApp.setCurrent(confirmForm);
				
			} else if (cmd == AppStrings.backCommand) {
				switch (menuIndex) {
				case 4:
					MidletApp.setCurrent(danForm);
					break;
				case 5:
					MidletApp.setCurrent(this);
					break;
				default:
					break;
				}
			}
		}else if (screen == confirmForm) {
			// While a purchase is in progress, every command on the confirm form only shows a
			// notice.
			if (AppState.busy) {
				AppState.alertForm.show("提示信息", AppStrings.messages[44],
						null, "返回", this);
			} else if (cmd == AppStrings.payCommand) {
				// 注数乘倍数超过10000时给出提示
				if ((betCount * Integer.parseInt(multiple)) > 10000) {
					AppState.alertForm.show("提示信息", AppStrings.messages[43],
							null, "返回", this);
					return;
				}
				// The network monitor is told before the purchase thread starts; BetTask receives
				// this object.
				AppState.networkMonitor.beginConnect();
				new BetTask(LotteryBetList.this).start();
			} else if (cmd == AppStrings.backCommand) {
				switch (menuIndex) {
				// Both single-bet entries share betForm, so index 0 falls through to index 1.
				case 0:

				case 1:
					MidletApp.setCurrent(betForm);
					break;
				case 2:
				case 3:
					MidletApp.setCurrent(multiForm);
					break;
				case 4:
				case 5:
					MidletApp.setCurrent(tuoForm);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * The confirm form is created once and emptied on later calls, so each confirmation shows only
	 * the latest summary.
	 */
	private void resetConfirmForm() {
		if (confirmForm == null) {
			confirmForm = new Form("确认支付");
			confirmForm.addCommand(AppStrings.payCommand);
			confirmForm.addCommand(AppStrings.backCommand);
			confirmForm.setCommandListener(this);
		} else {
			confirmForm.deleteAll();
		}
	}
	
	/**
	 * 判断号码的正确性
	 * @param balls 页面号码串
	 * @param minNum 号码下限
	 * @param maxNum 号码上限
	 * @return 0 正确，1 号码超出范围，2 有重复号码
	 */
	private static int checkBalls(String balls, String minNum, String maxNum) {
		int checkResult = 0;
		// Reads the string as two-character numbers; a trailing odd character is ignored, so
		// callers check the length parity first, and an empty string passes with 0.
		int inputBallCount = balls.length() >>> 1;
		String[] balls1 = new String[inputBallCount];
		for (int i = 0; i < balls1.length; i++) {
			balls1[i] =  balls.substring(i << 1, (i + 1) << 1);
			// 判断输入的值是否超出范围
			if (balls1[i].compareTo(minNum) < 0
					|| balls1[i].compareTo(maxNum) > 0) {
				return 1;
			}
		
		}
		// 判断是否有重复号码
		for (int i = 0; i < balls1.length; i++) {
			for (int j = i + 1; j < balls1.length; j++) {
				if (balls1[i].equals(balls1[j])) {
					return 2;
				}
			}
		}
		return checkResult;
	}
	
	/**
	 * 计算组合数
	 * @param selected 每注选取的号码个数
	 * @param unSelected 可供选择的号码个数
	 * @return 组合数
	 */
	private long combinations(int selected, int unSelected){
		// Computes C(n,k) as the product of the k falling terms from n divided by k!; for example
		// C(9,7) = 181440/5040 = 36.
		long t1 = 1;
		long t2 = 1;
		// 求  上排的积
		for(int i = 0 ; i < selected ; i ++){
			t1 = t1 * (unSelected ) ;
			unSelected = unSelected -1;
		}
		// 求  下排的积
		for(int i = 1 ; i <= selected ; i ++){
			t2 = t2 * i;
		}
		// Exact, because a product of k consecutive integers is always divisible by k!; with at
		// most 30 as the top value, the long holds the product.
		return (t1/t2);
	}
	
	/**
	 * 号码排序
	 * @param balls 号码串
	 * @return 按升序排列后的号码串
	 */
	private static String sortBalls(String balls) {
		StringBuffer finalCode = new StringBuffer();
		// 将投注号码按升序排列
		String[] codeTemp = new String[balls.length() / 2];
		//取号
		for (int i = 0; i < codeTemp.length; i++) {
			codeTemp[i] = balls.substring(i << 1, (i + 1) << 1);
		}
		//排序
		for (int i = 0; i < codeTemp.length; i++) {
			int temp = i;
			for (int j = i + 1; j < codeTemp.length; j++) {
				if (codeTemp[temp].compareTo(codeTemp[j]) > 0) {
					temp = j;
				}
			}
			// Slot i is final once the smallest remaining piece is swapped in, so it can be
			// appended right away.
			if(temp != i){
				String temp1 = codeTemp[i];
				codeTemp[i] = codeTemp[temp];
				codeTemp[temp] = temp1; 
			}
			finalCode.append(codeTemp[i]);
		}
		return finalCode.toString();
	}
	
	/**
	 * Null checks are needed because these fields are created lazily by the count form and the
	 * multiple form builder.
	 */
	private void resetRedCountFields() {
		if (redCountField != null) {
			redCountField.setString("");
		}
		if (multipleInput != null) {
			multipleInput.setString("1");
		}
		if (redBallsInput != null) {
			redBallsInput.setString("");
		}
	}

	/**
	 * Sets the multiple back to 1 and blanks the rest; any field not yet built is skipped.
	 */
	private void resetDanTuoFields() {
		if (danCountField != null) {
			danCountField.setString("");
		}
		if (tuoCountField != null) {
			tuoCountField.setString("");
		}
		if (danBallsField != null) {
			danBallsField.setString("");
		}
		if (tuoBallsField != null) {
			tuoBallsField.setString("");
		}
		if (danTuoMultipleField != null) {
			danTuoMultipleField.setString("1");
		}

	}

	/**
	 * Chooses where to return after a dialog. When accepted over a ball-entry form, the login form
	 * opens over it. From the confirm form, a new RechargeScreen is opened only when payEnabled is
	 * set, otherwise the menu is shown.
	 */
	public final void onActivate(boolean accepted) {
		// The ball-entry cases match the login prompt shown by the confirm handlers, which passes
		// a confirm label; the login form then returns to the same bet form.
		if (accepted) {
			if (AppState.currentScreen == this.betForm) {
				ScreenFactory.showLoginForm(this.betForm);
			} else if (AppState.currentScreen == this.multiForm) {
				ScreenFactory.showLoginForm(this.multiForm);
			} else if (AppState.currentScreen == this.tuoForm) {
				ScreenFactory.showLoginForm(this.tuoForm);
			} else if (AppState.currentScreen == this.confirmForm) {
				if (payEnabled) {
					// A new recharge screen is made on each pass and returns to the confirm form.
					paymentScreen = null;
					paymentScreen = new RechargeScreen(this.confirmForm);
					MidletApp.setCurrent(paymentScreen);
				} else {
					MidletApp.setCurrent(this);
				}
			} else {
				MidletApp.setCurrent(this);
			}
		} else {
			// On dismiss, returns to whatever screen AppState records as current, and to this menu
			// otherwise.
			if (AppState.currentScreen != this) {
				MidletApp.setCurrent(AppState.currentScreen);
			} else {
				MidletApp.setCurrent(this);
			}
		}
	}
	
	/**
	 * Builds a new form and new fields on each call, so earlier input is discarded; the two menu
	 * indexes create identical fields and differ only in the hint text.
	 */
	private void createNumberForm() {
			// 初始化表单
			betForm = new Form(" 七乐彩 " + menuItems[menuIndex]);

			
			if(menuIndex == 1){
				// 红球(7个)
				redBallsField = new TextField("红球(7个)：", "", 14,
						TextField.PHONENUMBER);
				multipleField = new TextField("倍数（最多50倍）：", "1", 2,TextField.NUMERIC);
				issueCountField = new TextField("追号期数：", "1", 2,TextField.NUMERIC);	
				
			}else if(menuIndex == 0){
				redBallsField = new TextField("红球(7个)：", "", 14,
						TextField.PHONENUMBER);
				multipleField = new TextField("倍数（最多50倍）：", "1", 2,TextField.NUMERIC);
				issueCountField = new TextField("追号期数：", "1", 2,TextField.NUMERIC);
			}
			// The issue header appears only if the issue code has arrived, which the wait loop in
			// commandAction allows time for.
			if(AppState.secondaryBatchCode!=null){
				betForm.append("【第"+AppState.secondaryBatchCode+"期"+"】");	
			}
			
			if(menuIndex == 1){
				betForm.append(redBallRule);
			}else if(menuIndex == 0){
				betForm.append("号码间无空格，小于10则补0。如：选02球06球20球则显示020620。");
			}

			betForm.append(redBallsField);
			betForm.append("如：01201507061021");
			betForm.append(multipleField);
			betForm.append(issueCountField);
			betForm.addCommand(AppStrings.confirmCommand);
			betForm.addCommand(AppStrings.backCommand);
			betForm.setCommandListener(this);
	}

	 /**
	  * Rebuilt on each call; the banker field's 12-character limit allows six balls and the drag
	  * field's 58 allows twenty-nine, matching the count ranges checked on the count form.
	  */
	 private void createDanTuoForm(){
		 tuoForm = new Form(" 七乐彩 " + menuItems[menuIndex]); 
		 
		 danBallsField = new TextField("胆码（1~6个）：", "", 12,TextField.PHONENUMBER);
		 tuoBallsField = new TextField("拖码（1~29个）：", "", 58,TextField.PHONENUMBER);
		 danTuoMultipleField = new TextField("倍数（最多50倍）：", "1", 2,TextField.NUMERIC);
		 issueCountField = new TextField("追号期数：", "1", 2,TextField.NUMERIC);
		 
		 if(AppState.secondaryBatchCode!=null){
				tuoForm.append("【第"+AppState.secondaryBatchCode+"期"+"】");	
			}
		 
		 // Hand entry gets both the banker-drag rule and the ball-format rule; machine pick gets
		 // only a format note.
		 if(menuIndex == 5 ) {
			 tuoForm.append(danTuoRule + redBallRule);
		 }else if(menuIndex == 4 ){
			 tuoForm.append("号码间无空格，小于10则补0。如：选02球06球20球则显示020620");
		 }
		 tuoForm.append(danBallsField);
		 tuoForm.append("如：0120");
		 tuoForm.append(tuoBallsField);
		 tuoForm.append("如：150706");	
		 tuoForm.append("如：0411");	
		 tuoForm.append(danTuoMultipleField);
		 tuoForm.append(issueCountField);
		 tuoForm.addCommand(AppStrings.confirmCommand);
		 tuoForm.addCommand(AppStrings.backCommand);
		 tuoForm.setCommandListener(this);
	 }
	 
	 /**
	  * Rebuilt on each call; the 32-character ball field allows at most sixteen balls, and both
	  * menu indexes create the same fields and differ only in the hint.
	  */
	 private void createFupiForm() {
		 	multiForm = new Form(" 七乐彩 " + menuItems[menuIndex]);
			if(menuIndex == 2){
				// 红球(8-16个)
				redBallsInput = new TextField("红球个数(8-16个)：", "",32,TextField.PHONENUMBER);
				multipleInput = new TextField("倍数(最多50倍)：", "1", 2,TextField.NUMERIC);
				issueCountField = new TextField("追号期数：", "1", 2,TextField.NUMERIC);
			}else if( menuIndex == 3){
				// 红球(8-16个)
				redBallsInput = new TextField("红球个数(8-16个)：", "",32, TextField.PHONENUMBER);				
				multipleInput = new TextField("倍数(最多50倍)：", "1", 2,TextField.NUMERIC);
				issueCountField = new TextField("追号期数：", "1", 2,TextField.NUMERIC);
			}
			if(AppState.secondaryBatchCode!=null){
				multiForm.append("【第"+AppState.secondaryBatchCode+"期"+"】");	
			}
			if(menuIndex == 3) {
				multiForm.append(redBallRule);
			}else if( menuIndex == 2){
				multiForm.append("号码间无空格，小于10则补0。如：选02球06球20球则显示020620");
			}

			multiForm.append(redBallsInput);
			multiForm.append("如：0120150706102119");
			multiForm.append(multipleInput);
			multiForm.append(issueCountField);
			multiForm.addCommand(AppStrings.confirmCommand);
			multiForm.addCommand(AppStrings.backCommand);
			multiForm.setCommandListener(this);
		}

}
