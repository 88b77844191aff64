/*
 * The injection method that the generated component is cast to when the My Page top fragment
 * attaches.
 */
package app.mypage.actions;

import com.lanretix.naviwalkplus.mypage.top.MyPageTopFragment;

public interface MyPageTopFragmentInjector {
    void injectMyPageTopFragment(MyPageTopFragment myPageTopFragment);
}
