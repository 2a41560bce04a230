package org.sopcast.android.keyboard.custom;

// Deletes one character every DELETE_REPEAT_MS while the delete key is held.
public class DeleteRepeatRunnable implements Runnable {
    public final MyKeyBoardView keyboard;

    public DeleteRepeatRunnable(MyKeyBoardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void run() {
        keyboard.deleteLast();
        keyboard.handler.postDelayed(this, MyKeyBoardView.DELETE_REPEAT_MS);
    }
}
