// Stand-in for XhsEmoticonsKeyboard's FuncLayout: only its listener type, through which a
// keyboard view says that its function panel opened or closed.
package sj.keyboard.widget;

public class FuncLayout {
    public interface OnFuncKeyBoardListener {
        void OnFuncPop(int height);

        void OnFuncClose();
    }
}
