package com.valdenia.shoppingguide.page.index.ddq.bean;

/**
 * A round of ddq/rounds: its time (HH:mm) and status (1 started, 0 not yet).
 */
public class DdqRound {
    private String round;
    /**
     * Only 1 counts as started; selectedRound and the page titles test for exactly that value.
     */
    private int status;

    public DdqRound(String round, int status) {
        this.round = round;
        this.status = status;
    }

    public String getRound() {
        return round;
    }

    public int getStatus() {
        return status;
    }
}
