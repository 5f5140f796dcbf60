/*
 * Adds nothing to FinanceBaseActivity, so it inherits its receiver, statistics and font scaling.
 */
package cn.com.zennotor.finance.ui;

public class TinkerSecondActivity extends FinanceBaseActivity {

}
