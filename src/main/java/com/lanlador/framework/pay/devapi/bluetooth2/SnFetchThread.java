package com.lanlador.framework.pay.devapi.bluetooth2;

/**
 * 获取设备当前序列号
 */
class SnFetchThread extends Thread {

    final BluetoothSwiperService owner;

    /**
     * 构造函数初始化
     */
    SnFetchThread(BluetoothSwiperService blueEmvSwiperService) {
        owner = blueEmvSwiperService;
    }

    @Override
    public void run() {
        boolean ownsGuard = false;
        try {
            // This guard keeps the serial read from running twice at once, but the flag is not
            // synchronized. The finally block clears it when this run set it.
            if (owner.snFetching) return;
            owner.snFetching = true;
            ownsGuard = true;
            if (owner.isConnect()) {
                owner.mposReader.getDeviceInfo(new DeviceInfoListener2(SnFetchThread.this));
                owner.snFetching = false;
            } else {
                // When no device is connected the code falls back to scanning, and the later
                // connect success calls getKsn again.
                owner.connectDevice();
            }
        } catch (Exception e) {
            owner.snFetching = false;
            e.printStackTrace();
            owner.messenger.sendMessage(owner.messenger.statusMessage(
                    "获取序列号异常,请重新打开页面再试"));
            owner.messenger.sendMessage(owner.messenger.toastMessage("获取序列号异常,请重新打开页面再试"));
        } finally {
            if (ownsGuard) {
                owner.snFetching = false;
            }
        }
    }
}
