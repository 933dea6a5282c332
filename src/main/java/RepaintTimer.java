/*
 * Repaints the given canvas every interval milliseconds, in a loop that ends only when the sleep
 * throws, for example on an interrupt.
 */
import javax.microedition.lcdui.Canvas;

/**
 * 
 * 定時重畫畫面的執行緒類別。
 */
public final class RepaintTimer implements Runnable {
    private Canvas canvas;
    private int counter;
    
    /**
     * 表示多少時間進行一次重畫，單位是毫秒
     */
    static int interval = 200;

    public RepaintTimer(Canvas c) {
        counter = 0;
        canvas = c;
    }

    /**
     * 定時進行重畫
     */
    public final void run() {
        do {
            try {
                Thread.sleep(interval);
            } catch (Exception e) {
                return;
            }
            canvas.repaint(0, 0, 640, 360);
        } while (true);
    }
}
