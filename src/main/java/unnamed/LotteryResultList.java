/*
 * Shows a list of five lottery types and, when one is chosen, records its game code and starts a
 * background refresh thread after telling the network monitor a connection is beginning. Rows 0–2
 * start RefreshNoticeThread2, and rows 3–4 start RefreshNoticeThread through fetchResults. The
 * package-level static helpers openDetail and refreshDetail let other classes open a lazily built
 * detail form and render the current entry of records into it. The same commandAction serves both
 * the list and the detail form, whose previous and next commands page through records with
 * wraparound. AppState.busy blocks a new selection while it is set.
 */
package unnamed;

import com.lorlavia.midlet.MidletApp;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class LotteryResultList extends List implements
        CommandListener, ScreenCallback {
    /**
     * Index of the chosen list row (0–4). fillDetail switches on it to pick a label table, so its
     * order must match typeNames.
     */
    private int selectedType;
    /**
     * Package-visible so other classes can supply the fetched entries. fillDetail and the paging
     * code read its size and elements.
     */
    ResponseList records;
    /**
     * Zero-based position in records of the entry shown on the detail form, kept in the range 0 to
     * size-1 by the paging code.
     */
    private int pageIndex;
    /**
     * Null until openDetail first builds it. commandAction compares the event source against it to
     * tell detail-form commands from list commands.
     */
    private Form detailForm;
    /**
     * Screen restored when the back command is used on the list.
     */
    private Displayable parentScreen;
    /**
     * Package-visible game code chosen in commandAction before a refresh thread is started.
     */
    String gameCode;
    /**
     * Row order fixes the indices used by both switch statements: 0 through 4 map to the five
     * label tables below.
     */
    private static String[] typeNames = { "福彩3D", "双色球", "七乐彩", "排列3", "大乐透", };
    /**
     * Each row pairs a display label with either literal text (row 0) or a key looked up in the
     * current record. For this table, rows 3 and 4 are passed through NumberUtil.formatAmount and
     * suffixed with 元.
     */
    private static String[][] fc3dLabels = {
            { "彩票种类：", "福彩3D" }, { "彩票期号：", "term_code" },
            { "中奖号码：", "win_base_code" },
            { "实际销售额：", "act_sell_amount" },
            { "有效销售额：", "valid_sell_amount" }, };
    /**
     * Same layout as fc3dLabels plus a special-code row, so the amount rows shift to indices 4 and
     * 5.
     */
    private static String[][] doubleColorLabels = {
            { "彩票种类：", "双色球" }, { "彩票期号：", "term_code" },
            { "红球号码：", "win_base_code" },
            { "蓝球号码：", "win_special_code" },
            { "实际销售额：", "act_sell_amount" },
            { "有效销售额：", "valid_sell_amount" }, };
    private static String[][] sevenLottoLabels = {
            { "彩票种类：", "七乐彩" }, { "彩票期号：", "term_code" },
            { "中奖号码：", "win_base_code" },
            { "实际销售额：", "act_sell_amount" },
            { "有效销售额：", "valid_sell_amount" }, };
    /**
     * Rows 3 and 4 are time fields, and fillDetail shows them as returned, without amount
     * formatting.
     */
    private static String[][] pl3Labels = {
            { "彩票种类：", "排列三" }, { "彩票期号：", "term_code" },
            { "开奖号码：", "win_base_code" },
            { "开奖日期:", "Begin_time" },
            { "期结时间:", "End_time" }, };

    /**
     * Same shape and keys as pl3Labels; only the type name in row 0 differs.
     */
    private static String[][] superLottoLabels = {
            { "彩票种类：", "大乐透" }, { "彩票期号：", "term_code" },
            { "开奖号码：", "win_base_code" },
            { "开奖日期:", "Begin_time" },
            { "期结时间:", "End_time" }, };

    /**
     * As an IMPLICIT list, selecting a row also fires List.SELECT_COMMAND, which commandAction
     * treats like the confirm command. Clearing AppState.busy lets the new screen accept a
     * selection right away.
     */
    public LotteryResultList(Displayable displayable) {
        super("开奖公告", IMPLICIT, typeNames, null);
        addCommand(AppStrings.confirmCommand);
        addCommand(AppStrings.backCommand);
        setCommandListener(this);
        parentScreen = displayable;
        AppState.busy = false;
    }

    public final void commandAction(Command command, Displayable displayable) {
        if (displayable == this) {
            // While the flag is set, an alert is shown in place of starting another request, and
            // this list is passed to it.
            if (AppState.busy) {
                AppState.alertForm.show("提示信息",
                        AppStrings.messages[44],
                        null, "返回", this);
            } else if (command == AppStrings.confirmCommand
                    || command == List.SELECT_COMMAND) {
                // For rows 0–2 the switch only sets the code and falls through to the shared
                // RefreshNoticeThread2 start below. Rows 3–4 call fetchResults and return early,
                // so exactly one thread starts per selection.
                selectedType = getSelectedIndex();
                switch (selectedType) {
                case 0:
                    gameCode = "F47103";
                    break;
                case 1:
                    gameCode = "F47104";
                    break;
                case 2:
                    gameCode = "F47102";
                    break;
                case 3:
                    gameCode = "T01002";
                    fetchResults();
                    return;
                case 4:
                    gameCode = "T01001";
                    fetchResults();
                    return;
                default:
                    break;
                }
                // The monitor is told a connection is beginning before the thread starts.
                AppState.networkMonitor.beginConnect();
                RefreshNoticeThread2 thread = new RefreshNoticeThread2(this);
                thread.start();
            } else if (command == AppStrings.backCommand) {
                MidletApp.setCurrent(parentScreen);
            }
        } else if (displayable == detailForm) {
            // paging wraps around at both ends
            if (command == AppStrings.prevCommand) {
                // Wraparound example with 5 records: at pageIndex 0, adding 5 gives 5, and the
                // decrement gives 4, the last entry. With one record, both directions stay at 0.
                if (pageIndex <= 0) {
                    pageIndex += records.size();
                }
                pageIndex--;
                fillDetail();
            } else if (command == AppStrings.nextCommand) {
                // Example with 5 records: at pageIndex 4, subtracting 5 gives -1, and the
                // increment gives 0, the first entry.
                if (pageIndex >= records.size() - 1) {
                    pageIndex -= records.size();
                }
                pageIndex++;
                fillDetail();
            } else if (command == AppStrings.backCommand) {
                MidletApp.setCurrent(this);
            }
        }
    }

    /**
     * Starts the RefreshNoticeThread variant used by rows 3 and 4, after the same beginConnect
     * call as the other path.
     */
    private void fetchResults() {
        AppState.networkMonitor.beginConnect();
        RefreshNoticeThread thread = new RefreshNoticeThread(this);
        thread.start();
    }

    /**
     * Rebuilds the detail form from records at pageIndex. It needs detailForm and records set
     * first. Any exception thrown while clearing or appending is only printed, which can leave the
     * form partly filled.
     */
    private void fillDetail() {
        try {
            detailForm.deleteAll();

            // The record must be read before the title is set. If the index is out of range, the
            // catch below skips both the title and the fields.
            JsonResponse record = records.get(pageIndex);
            // Example: pageIndex 1 of 5 records gives the title 开奖公告<-2/5->, with the arrows
            // hinting at the paging commands.
            detailForm
                    .setTitle(new StringBuffer("开奖公告")
                            .append("<-").append(pageIndex + 1).append("/")
                            .append(records.size()).append("->").toString());
            // The layout follows selectedType at render time, so it assumes records still belong
            // to the type that was last selected.
            switch (selectedType) {
            case 0:
                // Row 0 appends the table's literal type name rather than a record value.
                detailForm.append(new StringBuffer()
                        .append(fc3dLabels[0][0]).append(fc3dLabels[0][1])
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(fc3dLabels[1][0])
                        .append(record.getString(
                                fc3dLabels[1][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(fc3dLabels[2][0])
                        .append(record.getString(
                                fc3dLabels[2][1]))
                        .toString());
                // Sales amounts are formatted by NumberUtil.formatAmount from the raw string, and
                // the currency unit 元 is appended.
                detailForm.append(new StringBuffer()
                        .append(fc3dLabels[3][0])
                        .append(NumberUtil.formatAmount(record.getString(
                                fc3dLabels[3][1]))).append("元")
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(fc3dLabels[4][0])
                        .append(NumberUtil.formatAmount(record.getString(
                                fc3dLabels[4][1]))).append("元")
                        .toString());
                return;
            case 1:
                detailForm.append(new StringBuffer()
                        .append(doubleColorLabels[0][0])
                        .append(doubleColorLabels[0][1])
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(doubleColorLabels[1][0])
                        .append(record.getString(
                                doubleColorLabels[1][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(doubleColorLabels[2][0])
                        .append(record.getString(
                                doubleColorLabels[2][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(doubleColorLabels[3][0])
                        .append(record.getString(
                                doubleColorLabels[3][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(doubleColorLabels[4][0])
                        .append(NumberUtil.formatAmount(record.getString(
                                doubleColorLabels[4][1]))).append("元")
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(doubleColorLabels[5][0])
                        .append(NumberUtil.formatAmount(record.getString(
                                doubleColorLabels[5][1]))).append("元")
                        .toString());
                return;
            case 2:
                detailForm.append(new StringBuffer()
                        .append(sevenLottoLabels[0][0])
                        .append(sevenLottoLabels[0][1])
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(sevenLottoLabels[1][0])
                        .append(record.getString(
                                sevenLottoLabels[1][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(sevenLottoLabels[2][0])
                        .append(record.getString(
                                sevenLottoLabels[2][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(sevenLottoLabels[3][0])
                        .append(NumberUtil.formatAmount(record.getString(
                                sevenLottoLabels[3][1]))).append("元")
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(sevenLottoLabels[4][0])
                        .append(NumberUtil.formatAmount(record.getString(
                                sevenLottoLabels[4][1]))).append("元")
                        .toString());
                return;
            case 3:
                // Both time-based layouts append every value exactly as getString returns it.
                detailForm.append(new StringBuffer()
                        .append(pl3Labels[0][0])
                        .append(pl3Labels[0][1])
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(pl3Labels[1][0])
                        .append(record.getString(pl3Labels[1][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(pl3Labels[2][0])
                        .append(record.getString(pl3Labels[2][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(pl3Labels[3][0])
                        .append(record.getString(pl3Labels[3][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(pl3Labels[4][0])
                        .append(record.getString(pl3Labels[4][1]))
                        .toString());
                return;
            case 4:
                detailForm.append(new StringBuffer()
                        .append(superLottoLabels[0][0])
                        .append(superLottoLabels[0][1])
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(superLottoLabels[1][0])
                        .append(record.getString(superLottoLabels[1][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(superLottoLabels[2][0])
                        .append(record.getString(superLottoLabels[2][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(superLottoLabels[3][0])
                        .append(record.getString(superLottoLabels[3][1]))
                        .toString());
                detailForm.append(new StringBuffer()
                        .append(superLottoLabels[4][0])
                        .append(record.getString(superLottoLabels[4][1]))
                        .toString());
                break;
            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When accepted is true, the screen is left unchanged. Otherwise the user returns to the detail
     * form if that was the previous screen, and to this list if not.
     */
    @Override
    public final void onActivate(boolean accepted) {
        if (!accepted) {
            // AppState.currentScreen is compared with detailForm, which is still null if
            // openDetail has never run.
            if (AppState.currentScreen == detailForm) {
                MidletApp.setCurrent(detailForm);
            } else {
                MidletApp.setCurrent(this);

            }
        }
    }

    /**
     * Builds the detail form once, with this list as its command listener, so later calls reuse
     * it. Each call resets paging to the first entry and shows the form without filling it, so
     * refreshDetail is needed to render that entry.
     */
    static void openDetail(LotteryResultList self) {
        if (self.detailForm == null) {
            self.detailForm = new Form("开奖公告");
            self.detailForm.addCommand(AppStrings.prevCommand);
            self.detailForm.addCommand(AppStrings.nextCommand);
            self.detailForm.addCommand(AppStrings.backCommand);
            self.detailForm.setCommandListener(self);
        }
        self.pageIndex = 0;
        MidletApp.setCurrent(self.detailForm);
    }

    /**
     * Static package-level access to the private fillDetail, which renders the entry at the
     * current pageIndex.
     */
    static void refreshDetail(LotteryResultList resultList) {
        resultList.fillDetail();
    }
}
