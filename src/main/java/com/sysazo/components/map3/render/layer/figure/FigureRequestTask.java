/*
 * Runs a figure's creation request on a FigureLayer worker thread, then frees one of the layer's
 * four request slots and notifies the layer's listener.
 */
package com.sysazo.components.map3.render.layer.figure;

public final class FigureRequestTask implements Runnable {
    public final FigureLayer layer;
    public final MapFigure figure;

    public FigureRequestTask(FigureLayer layer, MapFigure figure) {
        this.layer = layer;
        this.figure = figure;
    }

    @Override
    public void run() {
        figure.onCreatRequest();
        // 終了時に実行中のスレッド数を減らす.
        layer.runningRequests -= 1;
        // 再描画をかけあう.
        layer.notifyListener();
    }
}
