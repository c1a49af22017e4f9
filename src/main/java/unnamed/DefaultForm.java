/*
 * Shows the submenu list for the main-menu entry in AppState.menuIndex and dispatches each
 * selection by a combined case code. Some rows open sub-screens that are built on first use, some
 * show fixed text in the shared alert form, and the rows that need login start a background thread
 * after beginConnect. Alerts come back through onActivate, which dials, opens the login form or
 * redisplays the screen the alert covered. Query results are paged in one shared detail Form:
 * openDetailForm builds it and resets detailIndex, showBetDetailOf or showPrizeDetailOf fills it
 * from betList, and the prev and next commands step through betList with wraparound.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

/**
 * 综合查询界面
 */
public final class DefaultForm extends List implements CommandListener, ScreenCallback {
    /**
     * Sub-screens built on first selection and reused until release drops them; each is
     * constructed with this list.
     */
    private HelpMenu helpMenu;
    private AccountDetailForm accountDetailForm;
    private RechargeScreen rechargeScreen;
    private LotteryResultList lotteryResultList;
    private PlayGuideList playGuideList;
    /**
     * Detail page shared by bet and prize views; only openDetailForm creates it, so it must run
     * before either show method.
     */
    private Form betDetailForm;
    /**
     * Zero-based position in betList of the entry on the detail page; the page title shows it plus
     * one.
     */
    private int detailIndex;
	/**
	 * Result rows paged by the detail form; the show methods call get and size on it directly, so
	 * it must hold the entries before they run.
	 */
	ResponseList betList;

	/**
	 * Each row pairs a display label with the response key read from an entry; row 0's key gives a
	 * play code, which is shown as a mapped name rather than raw.
	 */
	private static final String[][] betFieldLabels = {
        {"彩票种类：", "play_name"},
        {"期号：", "batchcode"},
        {"注码：", "betcode"},
        {"投注时间：", "sell_datetime"},
    };
    
	/**
	 * Same layout as betFieldLabels, for prize entries; row 2's amount is formatted by NumberUtil
	 * and given a 元 suffix.
	 */
	private static final String[][] prizeFieldLabels = {
        {"彩票种类：", "play_name"},
        {"彩票期号：", "batchcode"},
        {"中奖金额：", "prizeamt"},
        {"投注时间：", "sell_datetime"},
        {"注码：", "code"}
    };

    public DefaultForm() {
        // Title and items both come from AppState.menuIndex, so it must be set before construction.
        // commandAction builds its case codes from the same value.
        super(AppStrings.menuNames[AppState.menuIndex], IMPLICIT,
                AppStrings.subMenuNames[AppState.menuIndex], null);
        ScreenFactory.applyTicker(this);
        addCommand(AppStrings.confirmCommand);
        addCommand(AppStrings.backCommand);
        setCommandListener(this);
        // Clears the shared busy flag, so a newly built list accepts commands even if an earlier
        // screen left the flag set.
        AppState.busy = false;
    }

    /**
     * Drops the cached sub-screens so the next selection builds them again. accountDetailForm has its
     * fields cleared first. betDetailForm is kept.
     */
    public void release() {
        if (helpMenu != null) {
            helpMenu = null;
        }
        if (accountDetailForm != null) {
            accountDetailForm.clearFields();
            accountDetailForm = null;
        }
        if (rechargeScreen != null) {
            rechargeScreen = null;
        }
        if (lotteryResultList != null) {
            lotteryResultList = null;
        }
        if (playGuideList != null) {
            playGuideList = null;
        }
    }

    /**
     * Answers the shared alert form. With activate true, the alert title picks the action: the
     * customer-service alert from case 803 dials, and any other, such as the login-required alert,
     * opens the login form with this list to return to. With false, it redisplays whichever screen
     * the alert covered.
     */
    public void onActivate(boolean activate) {
        if (activate) {
            // 如果是拨号界面
            if (AppState.alertForm.getTitle().equals("客服电话")) {
                try {
					MidletApp.instance.platformRequest("tel:4000000000");
				} catch (ConnectionNotFoundException ex) {
                    // If the device cannot dial, a second alert is shown with only a back choice,
                    // so the user comes back to this list.
                    AppState.alertForm.show("提示信息", "你的操作有误，或您的手机不支持本功能！请手动拨打。",
                            null, "返回", this);
				}
            } else
            {
                ScreenFactory.showLoginForm(this);
            }
        } else {
        		// AppState.currentScreen tells whether the alert covered the detail page; if it
        		// did not, the list itself comes back.
        		if(AppState.currentScreen == betDetailForm) {
        			MidletApp.setCurrent(betDetailForm);
        		} 
        		else{
        			MidletApp.setCurrent(this);
        		}
          
        }
    }

    public void commandAction(Command cmd, Displayable displayable) {
        if (displayable == this) {
            // While AppState.busy is true, every command on this list only shows message 44, so no
            // second request or screen change starts.
            if (AppState.busy) {
                AppState.alertForm.show("提示信息", AppStrings.messages[44], null,
                        "返回", this);
            } else if (cmd == AppStrings.backCommand) {
                MidletApp.setCurrent(MidletApp.mainScreen);
            } else if (cmd == SELECT_COMMAND || cmd == AppStrings.confirmCommand) {
                // The case code is AppState.menuIndex * 100 + selected row. For example, menuIndex 8
                // with row 1 gives 801. This assumes each submenu has fewer than 100 items.
                switch (AppState.menuIndex * 100 + this.getSelectedIndex()) {
                    // Codes 800 to 803 need menuIndex 8, the 700s need 7 and the 600s need 6, so
                    // each submenu reaches only its own block of cases.
                    case 800:
                        if (playGuideList == null) {
                            playGuideList = new PlayGuideList(this);
                        }
                        MidletApp.setCurrent(playGuideList);
                        break;
                    case 801:
                    		if(helpMenu == null) {
                    			helpMenu = new HelpMenu(this);
                    		}
                    		MidletApp.setCurrent(helpMenu);
                        break;
                    case 802:
                    		AppState.alertForm.show("费率介绍",
                                    "1、银行卡充值，免手续费；\n"
                                    + "2、支付宝充值，免手续；\n"
                                    + "3、移动充值卡、联通充值卡、电信充值卡，4％手续费；\n"
                                    + "4、骏网一卡通充值，18%手续费；\n"
                                    + "5、盛大游戏卡充值，20%手续费；\n"
                                    + "6、征途游戏卡充值，20%手续费。",
                            null, "返回", this);
                                    break;
                    case 803:
                    		AppState.alertForm.show("客服电话", "400-000-0000",
                    				"拨打", "返回", this);
                        break;

                    case 600:
                        if (lotteryResultList == null) {
                            lotteryResultList = new LotteryResultList(this);
                        }
                        MidletApp.setCurrent(lotteryResultList);
                        break;
                    case 602:
                        // Rows 601, 602 and 701 require login; without it, the alert offers 确定,
                        // whose onActivate(true) path opens the login form.
                        if (!AppState.loggedIn) {
                            AppState.alertForm.show("提示信息", AppStrings.messages[0],
                                    "确定", "返回", this);
                            break;
                        }
                        // The connecting alert is shown before the background request starts.
                        AppState.networkMonitor.beginConnect();

                        // The request runs on its own thread, so commandAction returns at once and
                        // the UI stays responsive.
                        RecordThread recordThread = new RecordThread(this);
                        recordThread.start();
                        break;
                    case 601://投注明细
                    	if (!AppState.loggedIn) {
                            AppState.alertForm.show("提示信息", AppStrings.messages[0],
                                    "确定", "返回", this);
                            break;
                        }
                        AppState.networkMonitor.beginConnect();
                        BetDetailLoader load = new BetDetailLoader(this);
                        load.start();
                        break;
                    	case 703:
                        if (accountDetailForm == null) {
                            accountDetailForm = new AccountDetailForm(this);
                        }
                        MidletApp.setCurrent(accountDetailForm);
                        break;
                    case 702:
                    		AppState.alertForm.show("提示信息",
                    				"请您登录http://www.lottery.example用户中心进行账户提现。谢谢！",
                    				null, "返回", this);
                    		break;
                    case 701:
                        if (!AppState.loggedIn) {
                            AppState.alertForm.show("提示信息", AppStrings.messages[0],
                                    "确定", "返回", this);
                            break;
                        }
                        AppState.networkMonitor.beginConnect();

                        BalanceQueryThread balanceQueryThread = new BalanceQueryThread(this);
                        balanceQueryThread.start();
                        break;
                    case 700:
                        if (rechargeScreen == null) {
                            rechargeScreen = new RechargeScreen(this);
                        }
                        MidletApp.setCurrent(rechargeScreen);
                        break;
                }
            }
        } else // 详细信息
        if (displayable == betDetailForm) {
            if (cmd == AppStrings.prevCommand) {
                // Prev wraps from the first entry to the last: with 5 entries, index 0 becomes 5
                // and then 4.
                if (this.detailIndex <= 0) {
                    this.detailIndex += this.betList.size();
                }
                this.detailIndex--;
                
                // The list selection does not change while the detail page is showing, so it still
                // tells bet rows (601) from prize rows (602).
                switch (AppState.menuIndex * 100 + this.getSelectedIndex()) {
                case 601://投注明细
                    showBetDetail();
                    break;
                case 602:
                    showPrizeDetail();
                    break;
                }
                
            } else if (cmd == AppStrings.nextCommand) {
                // Next wraps from the last entry to the first: with 5 entries, index 4 becomes -1
                // and then 0.
                if (this.detailIndex >= (this.betList.size() - 1)) {
                    this.detailIndex -= this.betList.size();
                }
                this.detailIndex++;
                
                switch (AppState.menuIndex * 100 + this.getSelectedIndex()) {
                case 601://投注明细
                    showBetDetail();
                    break;
                case 602:
                    showPrizeDetail();
                    break;
                }
                
            } else if (cmd == AppStrings.backCommand) {
            		MidletApp.setCurrent(this);
            }
        }
    }

    /**
     * Rebuilds the detail page for entry detailIndex of betList. It clears the form, sets a title
     * such as 投注明细<-1/3-> for index 0 of 3, maps the play code to a display name and appends four
     * label lines.
     */
    private void showBetDetail() {
        try {
            betDetailForm.deleteAll();

            JsonResponse t = this.betList.get(this.detailIndex);
            betDetailForm.setTitle("投注明细<-" + (this.detailIndex + 1) + "/"
                    + this.betList.size() + "->");
            String playCode = t.getString(betFieldLabels[0][1]);
            t.getString(betFieldLabels[2][1]);
            String playCodeName = "";
            // Codes other than these five leave the name empty, so that line shows only its label.
            if (playCode.equals("F47103")) {
            		playCodeName = "福彩3D";
            } else if (playCode.equals("F47104")) {
            		playCodeName = "双色球";
            } else if (playCode.equals("F47102")) {
            		playCodeName = "七乐彩";
            } else if (playCode.equals("T01002")) {
            		playCodeName = "排列三";
            } else if (playCode.equals("T01001")) {
            		playCodeName = "大乐透";
            } 
            betDetailForm.append(betFieldLabels[0][0] + playCodeName);
            betDetailForm.append(betFieldLabels[1][0] + t.getString(betFieldLabels[1][1]));
            betDetailForm.append(betFieldLabels[2][0] + t.getString(betFieldLabels[2][1]));
            betDetailForm.append(betFieldLabels[3][0] + t.getString(betFieldLabels[3][1]));
        } catch (DataException ex) {
            // A DataException from reading the entry is only printed; because deleteAll already
            // ran, the page keeps whatever lines were appended before the failure.
            ex.printStackTrace();
        }
    }
    
    /**
     * Follows the same steps as showBetDetail for a prize entry, with a 中奖信息 title and five lines;
     * the amount goes through NumberUtil.formatAmount.
     */
    private void showPrizeDetail() {
        try {
            betDetailForm.deleteAll();

            JsonResponse t = this.betList.get(this.detailIndex);
            betDetailForm.setTitle("中奖信息<-" + (this.detailIndex + 1) + "/"
                    + this.betList.size() + "->");
            String playCode = t.getString(prizeFieldLabels[0][1]);
            t.getString(prizeFieldLabels[4][1]);
            String playCodeName = "";
            if (playCode.equals("F47103")) {
            		playCodeName = "福彩3D";
            } else if (playCode.equals("F47104")) {
            		playCodeName = "双色球";
            } else if (playCode.equals("F47102")) {
            		playCodeName = "七乐彩";
            } else if (playCode.equals("T01002")) {
            		playCodeName = "排列三";
            } else if (playCode.equals("T01001")) {
            		playCodeName = "大乐透";
            } 
            betDetailForm.append(prizeFieldLabels[0][0] + playCodeName);
            betDetailForm.append(prizeFieldLabels[1][0] + t.getString(prizeFieldLabels[1][1]));
            betDetailForm.append(prizeFieldLabels[2][0] + NumberUtil.formatAmount(t.getString(prizeFieldLabels[2][1])) + "元");
            betDetailForm.append(prizeFieldLabels[3][0] + t.getString(prizeFieldLabels[3][1]));
            betDetailForm.append(prizeFieldLabels[4][0] + t.getString(prizeFieldLabels[4][1]));
        } catch (DataException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds the shared detail form on first use, with prev, next and back routed to this list,
     * then resets detailIndex to 0 and shows the form. The title set here is replaced by whichever
     * show method fills the page.
     */
    static void openDetailForm(DefaultForm main) {
        if (main.betDetailForm == null) {
            main.betDetailForm = new Form("投注明细");
            main.betDetailForm.addCommand(AppStrings.prevCommand);
            main.betDetailForm.addCommand(AppStrings.nextCommand);
            main.betDetailForm.addCommand(AppStrings.backCommand);
            main.betDetailForm.setCommandListener(main);
        }
        main.detailIndex = 0;
        MidletApp.setCurrent(main.betDetailForm);
    }

    /**
     * Package-level entry that fills the page; betList and betDetailForm must already be set.
     */
    static void showBetDetailOf(DefaultForm main) {
        main.showBetDetail();
    }

	static void showPrizeDetailOf(DefaultForm main) {
		main.showPrizeDetail();
	}
}
