/*
 * Receives events through one method per kind: leveled messages, state codes, status and error
 * reports, file data, plain text, close notices, and data blocks given by id, offset and size.
 */
package SelraVel;

/** 很多資訊會送到這個物件
 *
 */
public interface DataCallback {
    public void onMessage(String levelName, int state, String message);
    public void onCode(int state);
    public void onStatus(int state, String message);
    public void onError(int state, String message);
    public void onFileData(byte[] data, String transferOptions, String name, String contentType, boolean[] state);
    public void onText(String text);
    public void onClose(int state);
    public void onBlock(int id, long offset, int size, byte[] data);
}
