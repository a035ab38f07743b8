package dl.callback2;

/**
 * 진행 상태 업데이트를 위한 콜백 인터페이스
 */
public interface ProgressCallback {
    void onStepDone(int step);
    void onStepSize(int step, long size);
}
