/*
 * Drives the host side of a framed command link to a card-reading device. It owns the one shared
 * session, sends commands, checks and decodes incoming frames, and turns each device message into
 * a call on the shared controller. All state is static, so every instance works on the same
 * session, pending frame, retry count and transaction flags. A command that may need repeating is
 * stored as pendingFrame with a fresh retry count; processReceived validates each frame, then the
 * battery and status bytes, and dispatchCommand parses the payload as tag, length, value entries
 * and matches the command code. Multi-part uploads, menu lists and deferred amounts keep their
 * progress between frames in these static fields.
 */
package com.bbpos.device;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothSocket;

import com.bbpos.bbdevice.ota.BBDeviceOTAController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;

final class DeviceLink {
    /**
     * Compared with 010000 when the device asks for the ENTER_PIN prompt in the 0008 branch; on a
     * match the prompt is acknowledged but not passed to the callback. Nothing in this class
     * assigns it, so it keeps its empty default unless it is set from outside.
     */
    protected static String pinStatus = "";
    protected static String displayText = "";
    protected static boolean emvSupported = false;
    protected static boolean nfcSupported = false;
    /**
     * Controller that receives every notification, and whose isReady and resetSession calls guard
     * the send paths. It is static and set by each constructor call, so every instance reports to
     * the controller passed most recently.
     */
    static BBDeviceController callback;
    /**
     * The one link shared by every instance. openSession creates it only while it is null and
     * disconnect clears it, so at most one exists at a time. sendFirmwareSegment,
     * sendNextExtraPart, linkReady and startTransaction check it for null and report
     * COMM_LINK_UNINITIALIZED, while the reply helpers and dispatch branches use it directly.
     */
    static Channel session;
    /**
     * The last command that expects a reply, kept so that sendStatus can resend a copy of it and
     * the 0010 branch can resend it as is. processReceived clears it when any other frame arrives,
     * unless that frame is silent. Frames sent through sendCommand never replace it.
     */
    static CommandFrame pendingFrame;
    /**
     * Number of resends already made for pendingFrame. sendStatus resends while it is below 2 and
     * raises an error after that. Each path that stores a new pendingFrame puts it back to 0
     * first, so every new command gets two resends.
     */
    static int retryCount;
    /**
     * When true, card results are reported in a short form: the 0208 branch passes only a card
     * number and clears the flag, and the 0301 and 023C branches call notifyTextC instead of
     * notifyFlagTextB. This class only ever sets it to false.
     */
    static boolean awaitingInput = false;
    /**
     * Cleared whenever the session is reset or ended.
     */
    static boolean showMessageFlag = false;
    /**
     * Amount text held by startTransaction over an audio link until the device sends 010A. That
     * branch sends it with setTag and empties it, so an empty string means no amount is waiting.
     */
    static String pendingAmountText = "";
    /**
     * Set by the 010A branch when the device asks for an amount and none is waiting. Once true,
     * startTransaction sends amounts straight away, even over audio, instead of holding them in
     * pendingAmountText.
     */
    static boolean pendingTransactionStart = false;
    /**
     * Keeps the LOW battery event to one per run of low-battery frames. processReceived sets it
     * after the first LOW event and clears it on a frame that reports neither low nor critically
     * low.
     */
    protected static boolean lowBatteryWarned = false;
    /**
     * Chooses how a 000F response is used: while false the DF2C text goes to notifyTextG, while
     * true it is stored in receivedResults and drives the next upload part. Nothing in this class
     * changes it.
     */
    static boolean firmwareUploadActive = false;
    /**
     * Tag id under which each part's response is stored in receivedResults, indexed by
     * firmwarePartIndex, so it needs at least as many entries as firmwareThirdParts.
     */
    static int[] tagIds;
    /**
     * Parallel arrays indexed by firmwarePartIndex: sendFirmwareSegment packs element i of each
     * into DF2E, DF4F and DF2B entries of one 800E command. The three need the same length, and
     * the 000F branch takes firmwareThirdParts.length as the part count.
     */
    static String[] firmwareFirstParts;
    static String[] firmwareSecondParts;
    static String[] firmwareThirdParts;
    /**
     * Optional parts, each sent as a single DF2B entry, after the response to the last numbered
     * part ends in 9000. Null means there are none, and sendNextExtraPart then reports the results
     * at once.
     */
    static String[] firmwareExtraParts;
    /**
     * Index of the part whose response is awaited. The 000F branch stores each result under tagIds
     * at this index, increments it, and stops sending numbered parts once it reaches
     * firmwareThirdParts.length.
     */
    static int firmwarePartIndex;
    /**
     * Next entry of firmwareExtraParts to send. sendNextExtraPart increments it before the frame
     * goes out and reports receivedResults once it reaches the array length.
     */
    static int extraPartIndex;
    /**
     * Collects part responses keyed by tag id. The whole table is handed to notifyTableF when the
     * upload stops, either on a response not ending in 9000 or after the extra parts run out.
     */
    static Hashtable receivedResults;
    /**
     * Items gathered across 0276 and 027A frames. Each non-empty DF7F value is appended, and an
     * empty one sends the whole list to the callback as an array. It must be created before those
     * frames arrive, and both branches share it.
     */
    static List menuItems;
    // Battery voltage for each percentage step, used to turn a voltage into a percentage.
    private static final double[] voltageCurve = { 3.397, 3.442, 3.475, 3.5, 3.518, 3.534, 3.546, 3.555, 3.565, 3.573, 3.579, 3.584, 3.588, 3.596, 3.601, 3.605, 3.609, 3.613, 3.618, 3.621, 3.626, 3.629, 3.634, 3.637, 3.641, 3.644, 3.648, 3.651, 3.654, 3.657, 3.661, 3.663, 3.665, 3.669, 3.672, 3.675, 3.678, 3.681, 3.684, 3.688, 3.692, 3.695, 3.698, 3.702, 3.706, 3.71, 3.714, 3.717, 3.721, 3.726, 3.73, 3.734, 3.738, 3.743, 3.748, 3.753, 3.758, 3.763, 3.768, 3.773, 3.778, 3.784, 3.787, 3.795, 3.801, 3.806, 3.812, 3.819, 3.823, 3.83, 3.837, 3.843, 3.85, 3.856, 3.862, 3.869, 3.877, 3.884, 3.889, 3.899, 3.907, 3.914, 3.922, 3.932, 3.94, 3.948, 3.955, 3.966, 3.975, 3.982, 3.993, 4.002, 4.011, 4.022, 4.033, 4.043, 4.054, 4.066, 4.077, 4.092, 4.11 };

    /**
     * Stores the controller in the static callback, so creating a second instance redirects the
     * notifications of every instance. Nothing else is set up here; the session comes later from
     * openSession.
     */
    protected DeviceLink(BBDeviceController controller) {
        DeviceLink.callback = controller;
    }

    /**
     * Resets the current session in place without dropping it, so session stays set and
     * getCurrentMode still reports its type. With no session this does nothing; disconnect is the
     * call that discards the Channel.
     */
    protected static void closeSession() {
        if (DeviceLink.session != null) {
            DeviceLink.session.reset();
        }
    }

    /**
     * Either repeats the pending command with a new status byte or, once two repeats are spent,
     * reports an error. Each repeat sends a copy of pendingFrame, so the stored frame keeps its
     * own status, and increments retryCount. From retryCount 0 with a frame pending: the first two
     * calls resend and leave the count at 2, and a third call with status 15 raises CRC_ERROR
     * while one with status 12 raises COMM_ERROR. While repeats remain but pendingFrame is null,
     * nothing is sent and the count does not move.
     */
    private static void sendStatus(final byte status) {
        if (DeviceLink.retryCount < 2) {
            if (DeviceLink.pendingFrame != null) {
                ++DeviceLink.retryCount;
                final CommandFrame frame = DeviceLink.pendingFrame.copy();
                frame.setStatus(status);
                DeviceLink.session.enqueueCommand(frame);
            }
        }
        else if (status == 0 || status == 15) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CRC_ERROR);
        }
        else {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.COMM_ERROR);
        }
    }

    /**
     * Closes and drops the session only when the caller's mode matches its connection type. A
     * mismatch leaves the link open and reports INVALID_FUNCTION_IN_CURRENT_MODE, and with no
     * session the call does nothing at all. After a successful call openSession can build a new
     * Channel.
     */
    protected static void disconnect(final BBDeviceController.WorkMode mode) {
        if (DeviceLink.session != null) {
            if (mode == DeviceLink.session.getConnectionType()) {
                if (DeviceLink.session != null) {
                    DeviceLink.session.disconnect();
                    DeviceLink.session = null;
                }
            }
            else {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INVALID_FUNCTION_IN_CURRENT_MODE);
            }
        }
    }

    /**
     * Whether a command can go out: a session that is ready, an audio link after its handshake (or
     * an audio session). Otherwise the missing link is reported, or the session reset, and false is
     * returned.
     */
    static boolean linkReady() {
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
            return false;
        } else if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return false;
        }
        // Only an audio link that is not ready and has no audio session tries a handshake here;
        // every other link passes as soon as the controller is ready.
        if ((DeviceLink.session.getConnectionType() == BBDeviceController.WorkMode.AUDIO)
                && !DeviceLink.session.ready
                && BBDeviceController.audioSession == null) {
            DeviceLink.session.handshake();
            // Both flags are read again right after handshake returns, so the result is true only
            // if by then the link is marked ready or an audio session exists.
            return DeviceLink.session.ready || BBDeviceController.audioSession != null;
        }
        return true;
    }

    /**
     * Sets the retry count of the pending command, so that a new command starts with a fresh budget.
     */
    static void resetTimeout(final int count) {
        DeviceLink.retryCount = count;
    }

    /**
     * Sends a new command with a fresh retry budget, kept as pendingFrame so that it can be repeated.
     */
    static void sendPending(final byte[] command, final byte[] data) {
        // Starts from 0, so the new command gets its full two resends in sendStatus whatever the
        // previous command used.
        resetTimeout(0);
        // Both header bytes start at 0 for a new request; sendStatus later copies this frame and
        // changes only the status.
        DeviceLink.pendingFrame = new CommandFrame(command, (byte) 0, (byte) 0, data);
        DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
    }

    /**
     * Sends an acknowledgement or short reply without payload. Unlike sendPending it touches
     * neither pendingFrame nor retryCount, so these replies are never resent by sendStatus.
     */
    private void sendCommand(final byte[] command, final byte status) {
        sendCommandWithData(command, status, null);
    }

    /**
     * Shared by every reply path. The frame is queued directly and not remembered, so a reply lost
     * on the link is not repeated from here.
     */
    private static void sendCommandWithData(final byte[] command, final byte status, final byte[] data) {
        DeviceLink.session.enqueueCommand(new CommandFrame(command, (byte)0, status, data));
    }

    /**
     * Reports the connection type of the open session, or NONE when there is none, so callers can
     * branch on the mode without checking session themselves.
     */
    protected static BBDeviceController.WorkMode getCurrentMode() {
        if (DeviceLink.session != null) {
            return DeviceLink.session.getConnectionType();
        }
        return BBDeviceController.WorkMode.NONE;
    }

    /**
     * Sends the part at firmwarePartIndex as one 800E command built from three entries: DF2E with
     * the first string, DF4F with the second and DF2B with the third. Each length passed to
     * encodeLength is the byte count, half the hex length, so a 20-character part gives 10. The
     * frame becomes pendingFrame with a fresh retry count, and the device's 000F reply triggers
     * the next call. The arrays are read without bounds checks, so the caller keeps the index
     * below the part count.
     */
    protected static void sendFirmwareSegment() {
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
        }
        else if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
        }
        else {
            final String first = DeviceLink.firmwareFirstParts[DeviceLink.firmwarePartIndex];
            final String second = DeviceLink.firmwareSecondParts[DeviceLink.firmwarePartIndex];
            final String third = DeviceLink.firmwareThirdParts[DeviceLink.firmwarePartIndex];
            final String withFirst = "" + "DF2E" + HexUtil.encodeLength(first.length() / 2) + first;
            final String withSecond = withFirst + "DF4F" + HexUtil.encodeLength(second.length() / 2) + second;
            final String withThird = withSecond + "DF2B" + HexUtil.encodeLength(third.length() / 2) + third;
            // Cleared before the frame is stored so that sendStatus allows two resends of this
            // part.
            DeviceLink.retryCount = 0;
            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command800E, (byte)0, (byte)0, HexUtil.toBytes(withThird));
            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
        }
    }

    /**
     * Shows the text through the audio session when one exists and always through AudioConfig as
     * well, so with an audio session the message goes to both.
     */
    protected static void showMessage(final String message) {
        if (BBDeviceController.audioSession != null) {
            BBDeviceController.audioSession.showMessage(message);
        }
        AudioConfig.showMessage(message);
    }

    /**
     * Sends one chunk, addressed by its index, as an 8104 command, and keeps it as pendingFrame
     * with a fresh retry count. The 027E branch calls it when the device asks for a nonzero index.
     * Only chunk 0 also carries a DF8223 entry ahead of its DF8222 index entry.
     */
    private static void sendFirmwareChunk(final int index) {
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        }
        if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return;
        }
        // Stays empty for every chunk but the first, so later chunks start straight with their
        // index entry.
        String header = "";
        if (index == 0) {
            final int lastIndex = (int)Math.ceil(((Object[])null).length / 512.0) - 1;
            final String lastIndexHex = HexUtil.valueToHex(lastIndex, Integer.class);
            header = "" + "DF8223" + HexUtil.encodeLength(lastIndexHex.length() / 2) + lastIndexHex;
        }
        // The index is hex-encoded through valueToHex and wrapped with its byte length, the same
        // tag, length, value pattern used for the chunk data after it.
        final String indexHex = HexUtil.valueToHex(index, Integer.class);
        final String withIndex = header + "DF8222" + HexUtil.encodeLength(indexHex.length() / 2) + indexHex;
        // Chunks are 512 bytes long.
        final byte[] chunk = new byte[Math.min(512, ((Object[])null).length - (index << 9))];
        System.arraycopy(null, index << 9, chunk, 0, chunk.length);
        final String chunkHex = HexUtil.valueToHex(chunk, byte[].class);
        final String withChunk = withIndex + "DF1C" + HexUtil.encodeLength(chunkHex.length() / 2) + chunkHex;
        // As in the other upload paths, the retry count is cleared before the frame is stored so a
        // damaged chunk can be sent twice more.
        DeviceLink.retryCount = 0;
        DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8104, (byte)0, (byte)0, HexUtil.toBytes(withChunk));
        DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
    }

    /**
     * Sends the next extra part or, when none remain, ends the upload by passing receivedResults
     * to notifyTableF. The completion check comes before the link checks, so the results are
     * reported even without a session. Each call sends one part, and the 000F branch calls again
     * when the reply ends in 9000. With two extra parts, the first call sends part 0, the second
     * part 1, and the third reports the table.
     */
    private static void sendNextExtraPart() {
        if (DeviceLink.firmwareExtraParts == null || DeviceLink.extraPartIndex >= DeviceLink.firmwareExtraParts.length) {
            DeviceLink.callback.notifyTableF(DeviceLink.receivedResults);
            return;
        }
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
            return;
        }
        if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return;
        }
        // The index advances before the frame goes out, so a resend by sendStatus repeats this
        // part while the next call moves on to the following one.
        final String part = DeviceLink.firmwareExtraParts[DeviceLink.extraPartIndex];
        final String payload = "" + "DF2B" + HexUtil.encodeLength(part.length() / 2) + part;
        ++DeviceLink.extraPartIndex;
        DeviceLink.retryCount = 0;
        DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command800E, (byte)0, (byte)0, HexUtil.toBytes(payload));
        DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
    }

    /**
     * Runs a SelectApplicationIndexTask for the index on a new thread and returns at once. Each of
     * these async helpers starts its own thread, so two calls made back to back have no guaranteed
     * order between them.
     */
    protected final void sendIndexAsync(final int index) {
        new Thread(new SelectApplicationIndexTask(this, index)).start();
    }

    /**
     * Builds the shared Channel from the given socket, GATT objects, streams and settings, and
     * only when no session exists. While one is open the call is ignored and its arguments are
     * dropped, so callers disconnect first to switch links. The Channel is also given this
     * instance and the shared callback.
     */
    protected final void openSession(final BBDeviceController.WorkMode mode, final BluetoothSocket socket, final BluetoothGatt gatt,
            final BluetoothGattCharacteristic characteristic, final ConnectionSettings helper, final boolean flag, final Object extra,
            final Hashtable settings, final InputStream inputStream, final OutputStream outputStream) {
        if (DeviceLink.session == null) {
            DeviceLink.session = new Channel(DeviceLink.callback, this, mode, socket, gatt, characteristic, helper, flag, extra,
                    settings, inputStream, outputStream);
        }
    }

    /**
     * Passes the text to a SendApduTask on its own thread; nothing comes back through this call.
     */
    protected final void sendTextAsync(final String text) {
        new Thread(new SendApduTask(this, text)).start();
    }

    /**
     * Passes the table to a StartWithParamsTask on a new thread and returns without waiting for
     * it.
     */
    protected final void sendSettingsAsync(final Hashtable data) {
        new Thread(new StartWithParamsTask(this, data)).start();
    }

    /**
     * Runs a FinalConfirmTask with the flag on a new thread and returns immediately.
     */
    protected final void sendFlagAsync(final boolean flag) {
        new Thread(new FinalConfirmTask(this, flag)).start();
    }

    /**
     * Entry point for each frame from the device. It checks the frame's size and checksum and
     * answers a bad frame through sendStatus with 15, then handles the battery byte and then the
     * status byte; only a frame with status 0 reaches dispatchCommand. A silent frame keeps
     * pendingFrame, and the flag is passed on so dispatchCommand can skip most callbacks.
     */
    protected final void processReceived(final byte[] data, final boolean silent) {
        // At least six bytes are needed so that the length bytes at index 3 and 4 exist; a frame
        // of exactly five bytes is rejected as well.
        if (data.length <= 5) {
            sendStatus((byte)15);
            return;
        }
        // Big-endian payload length from bytes 3 and 4. The frame must then hold length plus 5
        // bytes of header and payload and one checksum byte: for bytes 00 03 the length is 3, the
        // checksum is compared with data[8] and anything shorter than 9 bytes is rejected. Extra
        // trailing bytes are tolerated.
        final int length = (data[3] & 0xFF) << 8 | (data[4] & 0xFF);
        if (data.length < length + 6) {
            sendStatus((byte)15);
            return;
        }
        final byte[] body = new byte[length + 5];
        System.arraycopy(data, 0, body, 0, body.length);
        // The checksum covers everything before the checksum byte; a mismatch is answered with
        // status 15, so the pending command may be resent.
        if (Checksum.compute(body) != data[body.length]) {
            sendStatus((byte)15);
            return;
        }
        final CommandFrame commandFrame = new CommandFrame(data);
        // A 0010 frame leaves pendingFrame alone because its branch may resend that frame; any
        // other frame ends the wait for a reply, unless it is silent.
        if (!Arrays.equals(commandFrame.getCommand(), CommandCodes.command0010) && !silent) {
            DeviceLink.pendingFrame = null;
        }
        // Battery state 1 raises LOW once per low period. State 2 raises CRITICALLY_LOW on every
        // such frame and drops the frame before its status and payload are looked at, leaving
        // lowBatteryWarned as it was. Any other state rearms the LOW warning.
        if (commandFrame.getBatteryState() == 1) {
            if (!DeviceLink.lowBatteryWarned) {
                DeviceLink.callback.notifyEvent(BBDeviceController.CardEvent.LOW);
                DeviceLink.lowBatteryWarned = true;
            }
        }
        else {
            if (commandFrame.getBatteryState() == 2) {
                DeviceLink.callback.notifyEvent(BBDeviceController.CardEvent.CRITICALLY_LOW);
                return;
            }
            DeviceLink.lowBatteryWarned = false;
        }
        // Status 0 means the payload is handled. A device status of 15 is answered by resending
        // the pending frame with status 0 through sendStatus; 13, 12 and 11 become
        // CMD_NOT_SUPPORT, INPUT_INVALID and DEVICE_BUSY, and any other value is ignored.
        if (commandFrame.getStatus() == 0) {
            this.dispatchCommand(commandFrame, silent);
            return;
        }
        if (commandFrame.getStatus() == 15) {
            sendStatus((byte)0);
            return;
        }
        if (commandFrame.getStatus() == 13) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_SUPPORT);
            return;
        }
        if (commandFrame.getStatus() == 12) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
            return;
        }
        if (commandFrame.getStatus() == 11) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.DEVICE_BUSY);
            return;
        }
        commandFrame.getStatus();
    }

    /**
     * Parses the payload into entries and picks a branch by comparing the command code with each
     * known code in turn. Many device requests are answered through sendCommand with the matching
     * reply code, status 0 once the values check out and 12 when a tag is missing or holds an
     * unexpected value, and the result goes to a callback unless silent. Other branches send
     * nothing back and only report through callbacks or errors, often even when silent.
     */
    private void dispatchCommand(final CommandFrame commandFrame, final boolean silent) {
        final List tlvList = TlvParser.parse(HexUtil.toHex(commandFrame.getData()));
        // A payload that does not parse is tolerated only for 020D, 0215, 0219 and 0D43, which
        // look at raw bytes. Any other command goes to sendStatus with 12, whose effect depends on
        // pendingFrame and retryCount. The branches below rely on tlvList being set.
        if (tlvList == null && !Arrays.equals(commandFrame.getCommand(), CommandCodes.command020D) && !Arrays.equals(commandFrame.getCommand(), CommandCodes.command0215) && !Arrays.equals(commandFrame.getCommand(), CommandCodes.command0219) && !Arrays.equals(commandFrame.getCommand(), CommandCodes.command0D43)) {
            sendStatus((byte)12);
            return;
        }
        // Device information. The code expects find to return an entry whose value is null for an
        // absent tag, and each such value becomes an empty string. The table therefore always
        // carries the same 22 keys with string values, so a caller can read any key without a null
        // check.
        if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0001)) {
            final String productIdValue = TlvParser.find(tlvList, "D3").value;
            final String formatIdValue = TlvParser.find(tlvList, "D4").value;
            final String vendorIdValue = TlvParser.find(tlvList, "DF25").value;
            final String tagDf3a = TlvParser.find(tlvList, "DF3A").value;
            final String tagCd = TlvParser.find(tlvList, "CD").value;
            final String hardwareVersionValue = TlvParser.find(tlvList, "DF12").value;
            final String tagD5 = TlvParser.find(tlvList, "D5").value;
            final String bootloaderVersionValue = TlvParser.find(tlvList, "D6").value;
            final String firmwareVersionValue = TlvParser.find(tlvList, "D7").value;
            final String uidValue = TlvParser.find(tlvList, "D8").value;
            final String batteryVoltageValue = TlvParser.find(tlvList, "D9").value;
            final String batteryLevelValue = TlvParser.find(tlvList, "DF8239").value;
            final String chargingValue = TlvParser.find(tlvList, "DA").value;
            final String usbValue = TlvParser.find(tlvList, "DB").value;
            final String pinKsnValue = TlvParser.find(tlvList, "DF05").value;
            final String emvKsnValue = TlvParser.find(tlvList, "DF06").value;
            final String trackKsnValue = TlvParser.find(tlvList, "DF07").value;
            final String tagDf08 = TlvParser.find(tlvList, "DF08").value;
            final String csnValue = TlvParser.find(tlvList, "DF31").value;
            final String tagDf0f = TlvParser.find(tlvList, "DF0F").value;
            final String tagDf10 = TlvParser.find(tlvList, "DF10").value;
            final String tagDf11 = TlvParser.find(tlvList, "DF11").value;
            final String nfcValue = TlvParser.find(tlvList, "DF3F").value;
            final String trackSupportValue = TlvParser.find(tlvList, "DF40").value;
            final String terminalSettingValue = TlvParser.find(tlvList, "DF5E").value;
            final String deviceSettingValue = TlvParser.find(tlvList, "DF5D").value;
            String productId;
            if (productIdValue == null) {
                productId = "";
            }
            else {
                productId = productIdValue;
            }
            String formatId;
            if (formatIdValue == null) {
                formatId = "";
            }
            else {
                // Format id, bootloader, firmware, hardware and setting versions arrive as
                // hex-encoded text and are decoded to strings with the platform charset; product
                // and vendor ids, KSNs, CSN and UID stay in hex.
                formatId = new String(HexUtil.toBytes(formatIdValue));
            }
            String vendorId;
            if (vendorIdValue == null) {
                vendorId = "";
            }
            else {
                vendorId = vendorIdValue;
            }
            String track1Supported;
            if (trackSupportValue == null) {
                track1Supported = "";
            }
            else {
                // DF40 holds one flag byte per track: 01 gives "true" and anything else "false".
                // For 010100, tracks 1 and 2 read true and track 3 false. The value needs at least
                // six hex characters for the three substring calls.
                track1Supported = String.valueOf(trackSupportValue.substring(0, 2).equals("01"));
            }
            String track2Supported;
            if (trackSupportValue == null) {
                track2Supported = "";
            }
            else {
                track2Supported = String.valueOf(trackSupportValue.substring(2, 4).equals("01"));
            }
            String track3Supported;
            if (trackSupportValue == null) {
                track3Supported = "";
            }
            else {
                track3Supported = String.valueOf(trackSupportValue.substring(4, 6).equals("01"));
            }
            String nfcSupportedText;
            if (nfcValue == null) {
                nfcSupportedText = "";
            }
            else {
                // Same one-byte test as the track flags; the NFC, USB and charging values compare
                // only their first byte with 01.
                nfcSupportedText = String.valueOf(nfcValue.substring(0, 2).equals("01"));
            }
            // Stays empty unless a battery level is found; it is then filled from voltageCurve
            // further down.
            String batteryPercentage = "";
            String bootloaderVersion;
            if (bootloaderVersionValue == null) {
                bootloaderVersion = "";
            }
            else {
                bootloaderVersion = new String(HexUtil.toBytes(bootloaderVersionValue));
            }
            String firmwareVersion;
            if (firmwareVersionValue == null) {
                firmwareVersion = "";
            }
            else {
                firmwareVersion = new String(HexUtil.toBytes(firmwareVersionValue));
            }
            String usbConnected;
            if (usbValue == null) {
                usbConnected = "";
            }
            else {
                usbConnected = String.valueOf(usbValue.substring(0, 2).equals("01"));
            }
            String charging;
            if (chargingValue == null) {
                charging = "";
            }
            else {
                charging = String.valueOf(chargingValue.substring(0, 2).equals("01"));
            }
            // DF8239 carries the level as text; when it is absent the D9 raw reading is converted
            // instead. Either way batteryLevel ends as a decimal voltage string or empty.
            String batteryLevel;
            if (batteryLevelValue == null) {
                batteryLevel = "";
            }
            else {
                batteryLevel = new String(HexUtil.toBytes(batteryLevelValue));
            }
            if (batteryLevel.equals("")) {
                // Worked through: a D9 value of 4335 is 17205, and 17205 / 47 * 69 / 5 * 3 / 4.096
                // is about 3699.96, which rounds to 3700 and divides down to "3.7".
                if (batteryVoltageValue == null) {
                    batteryLevel = "";
                }
                else {
                    // Converts the raw reading to volts, rounded to three decimals.
                    batteryLevel = "" + Math.round(Integer.parseInt(batteryVoltageValue, 16) / 47.0 * 69.0 / 5.0 * 3.0 / 4.096) / 1000.0;
                }
            }
            String hardwareVersion;
            if (hardwareVersionValue == null) {
                hardwareVersion = "";
            }
            else {
                hardwareVersion = new String(HexUtil.toBytes(hardwareVersionValue));
            }
            String pinKsn;
            if (pinKsnValue == null) {
                pinKsn = "";
            }
            else {
                pinKsn = pinKsnValue;
            }
            String trackKsn;
            if (trackKsnValue == null) {
                trackKsn = "";
            }
            else {
                trackKsn = trackKsnValue;
            }
            String emvKsn;
            if (emvKsnValue == null) {
                emvKsn = "";
            }
            else {
                emvKsn = emvKsnValue;
            }
            String csn;
            if (csnValue == null) {
                csn = "";
            }
            else {
                csn = csnValue;
            }
            String uid;
            if (uidValue == null) {
                uid = "";
            }
            else {
                uid = uidValue;
            }
            String terminalSettingVersion;
            if (terminalSettingValue == null) {
                terminalSettingVersion = "";
            }
            else {
                terminalSettingVersion = new String(HexUtil.toBytes(terminalSettingValue));
            }
            String deviceSettingVersion;
            if (deviceSettingValue == null) {
                deviceSettingVersion = "";
            }
            else {
                deviceSettingVersion = new String(HexUtil.toBytes(deviceSettingValue));
            }
            // Finds the highest voltageCurve index whose entry the voltage exceeds, stopping at
            // the first entry it does not exceed. The table rises steadily, so for 3.7 the loop
            // passes index 42 (3.698) and stops at 43 (3.702), giving 42. Anything up to 3.442
            // gives 0 and anything above 4.11 gives 100, the last index. A DF8239 text that is not
            // a number cannot be parsed here.
            if (!batteryLevel.equals("")) {
                final double voltage = Double.parseDouble(batteryLevel);
                int percentage = 0;
                for (int i = 0; i < DeviceLink.voltageCurve.length && voltage > DeviceLink.voltageCurve[i]; ++i) {
                    percentage = i;
                }
                batteryPercentage = String.valueOf(percentage);
            }
            final Hashtable hashtable = new Hashtable();
            // Both productID and productId carry the same value, so callers using either spelling
            // find it.
            hashtable.put("productID", productId);
            hashtable.put("productId", productId);
            hashtable.put("formatID", formatId);
            hashtable.put("vendorID", vendorId);
            hashtable.put("isSupportedTrack1", track1Supported);
            hashtable.put("isSupportedTrack2", track2Supported);
            hashtable.put("isSupportedTrack3", track3Supported);
            hashtable.put("isSupportedNfc", nfcSupportedText);
            hashtable.put("batteryPercentage", batteryPercentage);
            hashtable.put("bootloaderVersion", bootloaderVersion);
            hashtable.put("firmwareVersion", firmwareVersion);
            hashtable.put("isUsbConnected", usbConnected);
            hashtable.put("isCharging", charging);
            hashtable.put("batteryLevel", batteryLevel);
            hashtable.put("hardwareVersion", hardwareVersion);
            hashtable.put("pinKsn", pinKsn);
            hashtable.put("trackKsn", trackKsn);
            hashtable.put("emvKsn", emvKsn);
            hashtable.put("csn", csn);
            hashtable.put("uid", uid);
            hashtable.put("terminalSettingVersion", terminalSettingVersion);
            hashtable.put("deviceSettingVersion", deviceSettingVersion);
            DeviceLink.callback.notifyData(hashtable);
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0006)) {
            // Acknowledged with 8007 even when silent; only the G event is skipped.
            sendCommand(CommandCodes.command8007, (byte)0);
            if (!silent) {
                DeviceLink.callback.notifyGEvent();
            }
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0008)) {
            // Maps the DF0D prompt code to an InfoType and acknowledges with 8009. A missing or
            // non-hex DF0D throws inside the try and is answered with status 12, as is any code
            // without a case, such as 28 to 30. For example, 0B is 11 and reports INSERT_CARD.
            try {
                BBDeviceController.InfoType infoType = null;
                switch (Integer.parseInt(TlvParser.find(tlvList, "DF0D").value, 16)) {
                    case 1: {
                        infoType = BBDeviceController.InfoType.AMOUNT;
                        break;
                    }
                    case 2: {
                        infoType = BBDeviceController.InfoType.AMOUNT_OK_OR_NOT;
                        break;
                    }
                    case 3: {
                        infoType = BBDeviceController.InfoType.APPROVED;
                        break;
                    }
                    case 4: {
                        infoType = BBDeviceController.InfoType.CALL_YOUR_BANK;
                        break;
                    }
                    case 5: {
                        infoType = BBDeviceController.InfoType.CANCEL_OR_ENTER;
                        break;
                    }
                    case 6: {
                        infoType = BBDeviceController.InfoType.CARD_ERROR;
                        break;
                    }
                    case 7: {
                        infoType = BBDeviceController.InfoType.DECLINED;
                        break;
                    }
                    // Code 8 is acknowledged with status 0 but reported to no one.
                    case 8: {
                        sendCommand(CommandCodes.command8009, (byte)0);
                        return;
                    }
                    // The ENTER_PIN prompt is acknowledged without a callback while pinStatus is
                    // 010000; otherwise it is reported like the other prompts.
                    case 9: {
                        if (DeviceLink.pinStatus.equals("010000")) {
                            sendCommand(CommandCodes.command8009, (byte)0);
                            return;
                        }
                        infoType = BBDeviceController.InfoType.ENTER_PIN;
                        break;
                    }
                    case 10: {
                        infoType = BBDeviceController.InfoType.INCORRECT_PIN;
                        break;
                    }
                    case 11: {
                        infoType = BBDeviceController.InfoType.INSERT_CARD;
                        break;
                    }
                    case 12: {
                        infoType = BBDeviceController.InfoType.NOT_ACCEPTED;
                        break;
                    }
                    case 13: {
                        infoType = BBDeviceController.InfoType.PIN_OK;
                        break;
                    }
                    case 14: {
                        infoType = BBDeviceController.InfoType.PLEASE_WAIT;
                        break;
                    }
                    case 15: {
                        infoType = BBDeviceController.InfoType.PROCESSING_ERROR;
                        break;
                    }
                    case 16: {
                        infoType = BBDeviceController.InfoType.REMOVE_CARD;
                        break;
                    }
                    case 17: {
                        infoType = BBDeviceController.InfoType.USE_CHIP_READER;
                        break;
                    }
                    case 18: {
                        infoType = BBDeviceController.InfoType.USE_MAG_STRIPE;
                        break;
                    }
                    case 19: {
                        infoType = BBDeviceController.InfoType.TRY_AGAIN;
                        break;
                    }
                    case 20: {
                        infoType = BBDeviceController.InfoType.REFER_TO_YOUR_PAYMENT_DEVICE;
                        break;
                    }
                    case 21: {
                        infoType = BBDeviceController.InfoType.TRANSACTION_TERMINATED;
                        break;
                    }
                    case 22: {
                        infoType = BBDeviceController.InfoType.TRY_ANOTHER_INTERFACE;
                        break;
                    }
                    case 23: {
                        infoType = BBDeviceController.InfoType.ONLINE_REQUIRED;
                        break;
                    }
                    case 24: {
                        infoType = BBDeviceController.InfoType.PROCESSING;
                        break;
                    }
                    case 25: {
                        infoType = BBDeviceController.InfoType.WELCOME;
                        break;
                    }
                    case 26: {
                        infoType = BBDeviceController.InfoType.MULTIPLE_CARDS_DETECTED;
                        break;
                    }
                    case 27: {
                        infoType = BBDeviceController.InfoType.CAPK_LOADING_FAILED;
                        break;
                    }
                    case 31: {
                        infoType = BBDeviceController.InfoType.LAST_PIN_TRY;
                        break;
                    }
                    case 32: {
                        infoType = BBDeviceController.InfoType.INSERT_OR_TAP_CARD;
                        break;
                    }
                    case 33: {
                        infoType = BBDeviceController.InfoType.SELECT_ACCOUNT;
                        break;
                    }
                    case 34: {
                        infoType = BBDeviceController.InfoType.APPROVED_PLEASE_SIGN;
                        break;
                    }
                    case 35: {
                        infoType = BBDeviceController.InfoType.TAP_CARD_AGAIN;
                        break;
                    }
                    // Codes 16 and 36 both map to REMOVE_CARD, and 26 and 40 both to
                    // MULTIPLE_CARDS_DETECTED.
                    case 36: {
                        infoType = BBDeviceController.InfoType.REMOVE_CARD;
                        break;
                    }
                    case 37: {
                        infoType = BBDeviceController.InfoType.AUTHORISING;
                        break;
                    }
                    case 38: {
                        infoType = BBDeviceController.InfoType.INSERT_OR_SWIPE_CARD_OR_TAP_ANOTHER_CARD;
                        break;
                    }
                    case 39: {
                        infoType = BBDeviceController.InfoType.INSERT_OR_SWIPE_CARD;
                        break;
                    }
                    case 40: {
                        infoType = BBDeviceController.InfoType.MULTIPLE_CARDS_DETECTED;
                        break;
                    }
                    default: {
                        sendCommand(CommandCodes.command8009, (byte)12);
                        return;
                    }
                }
                // The acknowledgement goes out before the callback and is sent even when silent,
                // so the device is answered whether or not the prompt is reported.
                sendCommand(CommandCodes.command8009, (byte)0);
                if (!silent) {
                    DeviceLink.callback.notifyInfo(infoType);
                }
            }
            catch (Exception ex) {
                sendCommand(CommandCodes.command8009, (byte)12);
            }
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0026)) {
            try {
                // DF8226 is read as hex and passed on as a number; if it is missing, the parse
                // throws and the device gets 8027 with status 12 instead.
                final int statusValue = Integer.parseInt(TlvParser.find(tlvList, "DF8226").value, 16);
                sendCommand(CommandCodes.command8027, (byte)0);
                if (!silent) {
                    DeviceLink.callback.notifyStatus(statusValue);
                }
            }
            catch (Exception ex) {
                sendCommand(CommandCodes.command8027, (byte)12);
            }
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0275)) {
            // No acknowledgement is sent for 0275. DF35 is checked first: 0 reports a cancel as
            // true and 1 as false. Only when DF35 is absent is DF0E read as a card mode from 1 to
            // 4. Neither tag, or any other value, gives UNKNOWN.
            final String cancelFlag = TlvParser.find(tlvList, "DF35").value;
            final String modeValue = TlvParser.find(tlvList, "DF0E").value;
            if (cancelFlag != null) {
                try {
                    boolean cancelled = false;
                    switch (Integer.parseInt(cancelFlag, 16)) {
                        case 0: {
                            cancelled = true;
                            break;
                        }
                        case 1: {
                            cancelled = false;
                            break;
                        }
                        default: {
                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                            return;
                        }
                    }
                    DeviceLink.callback.notifyFlagC(cancelled);
                }
                catch (Exception ex) {
                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                }
            }
            else if (modeValue != null) {
                try {
                    BBDeviceController.CheckCardMode checkCardMode = null;
                    switch (Integer.parseInt(modeValue, 16)) {
                        case 1: {
                            checkCardMode = BBDeviceController.CheckCardMode.SWIPE;
                            break;
                        }
                        case 2: {
                            checkCardMode = BBDeviceController.CheckCardMode.INSERT;
                            break;
                        }
                        case 3: {
                            checkCardMode = BBDeviceController.CheckCardMode.SWIPE_OR_INSERT;
                            break;
                        }
                        case 4: {
                            checkCardMode = BBDeviceController.CheckCardMode.TAP;
                            break;
                        }
                        default: {
                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                            return;
                        }
                    }
                    DeviceLink.callback.notifyCheckCardMode(checkCardMode);
                }
                catch (Exception ex) {
                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                }
            }
            else {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
            }
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0208)) {
            // Card check result. DF35, when present, wins over DF50; otherwise DF50 picks the
            // event. Every path through DF50 answers with 8209, status 0 for known results and 12
            // for unknown ones, and when both tags are missing the answer is status 12.
            final String cancelFlag = TlvParser.find(tlvList, "DF35").value;
            final String resultFlag = TlvParser.find(tlvList, "DE").value;
            final String cardResult = TlvParser.find(tlvList, "DF50").value;
            final String cardInfo = TlvParser.find(tlvList, "CD").value;
            final String maskedPanValue = TlvParser.find(tlvList, "C4").value;
            final String panValue = TlvParser.find(tlvList, "DF03").value;
            final String cardholderNameValue = TlvParser.find(tlvList, "5F20").value;
            final String serviceCodeValue = TlvParser.find(tlvList, "5F30").value;
            final String expiryDateValue = TlvParser.find(tlvList, "5F24").value;
            final String track1Value = TlvParser.find(tlvList, "D0").value;
            final String track2Value = TlvParser.find(tlvList, "D1").value;
            final String track3Value = TlvParser.find(tlvList, "D2").value;
            final String tagDf00 = TlvParser.find(tlvList, "DF00").value;
            final String tagDf01 = TlvParser.find(tlvList, "DF01").value;
            final String randomNumberValue = TlvParser.find(tlvList, "CA").value;
            final String trackDataValue = TlvParser.find(tlvList, "DF41").value;
            final String ksnValue = TlvParser.find(tlvList, "DF07").value;
            if (cancelFlag != null) {
                try {
                    boolean cancelled = false;
                    switch (Integer.parseInt(cancelFlag, 16)) {
                        case 0: {
                            cancelled = true;
                            break;
                        }
                        case 1: {
                            cancelled = false;
                            break;
                        }
                        default: {
                            sendCommand(CommandCodes.command8209, (byte)12);
                            return;
                        }
                    }
                    // Unlike the other replies in this branch, this one carries a payload.
                    sendCommandWithData(CommandCodes.command8209, (byte)0, HexUtil.toBytes("DE0100"));
                    if (!silent) {
                        DeviceLink.callback.notifyFlagC(cancelled);
                    }
                }
                catch (Exception ex) {
                    sendCommand(CommandCodes.command8209, (byte)12);
                }
            }
            else if (cardResult != null) {
                try {
                    Hashtable hashtable = null;
                    BBDeviceController.EventType eventType = null;
                    // Codes 0 to 3, 252, 254 and 255 map to events; 250 is acknowledged with
                    // status 0 but reported as INPUT_INVALID, and other values get status 12
                    // without a callback. Only code 2 builds a data table, so for any other event
                    // hashtable stays null.
                    switch (Integer.parseInt(cardResult, 16)) {
                        case 0: {
                            eventType = BBDeviceController.EventType.NO_CARD;
                            break;
                        }
                        case 1: {
                            eventType = BBDeviceController.EventType.ICC;
                            break;
                        }
                        case 2: {
                            eventType = BBDeviceController.EventType.MCR;
                            // With DF41 present the tracks are decoded by TrackDataParser; a CRC
                            // failure is acknowledged but reported as CRC_ERROR with no card
                            // event.
                            if (trackDataValue != null) {
                                final TrackDataParser trackDataParser = new TrackDataParser(HexUtil.toBytes(trackDataValue));
                                if (trackDataParser.crcError) {
                                    sendCommand(CommandCodes.command8209, (byte)0);
                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CRC_ERROR);
                                    return;
                                }
                                hashtable = trackDataParser.getData();
                                // Format 61 tables take the masked PAN from DF03, decoded from hex
                                // to text, and the first three characters of 5F30 as service code.
                                // If either tag is missing, the frame is acknowledged and nothing
                                // is reported.
                                if (((String)hashtable.get("formatID")).equals("61")) {
                                    if (panValue != null && serviceCodeValue != null) {
                                        hashtable.put("maskedPAN", new String(HexUtil.toBytes(panValue)));
                                        hashtable.put("serviceCode", serviceCodeValue.substring(0, 3));
                                        break;
                                    }
                                    sendCommand(CommandCodes.command8209, (byte)0);
                                    return;
                                }
                                break;
                            }
                            // Without DF41 the table is built from separate tags. The masked PAN
                            // is upper-cased, every F becomes X and trailing X characters are
                            // dropped: a C4 value of 476173FFFFFF0119F becomes 476173XXXXXX0119X
                            // and then 476173XXXXXX0119.
                            String maskedPan;
                            if (maskedPanValue == null) {
                                maskedPan = "";
                            }
                            else {
                                maskedPan = maskedPanValue.toUpperCase(Locale.ENGLISH).replaceAll("F", "X");
                            }
                            while (maskedPan.endsWith("X")) {
                                maskedPan = maskedPan.substring(0, maskedPan.length() - 1);
                            }
                            String pan;
                            if (panValue == null) {
                                pan = "";
                            }
                            else {
                                pan = panValue;
                            }
                            String expiryDate;
                            if (expiryDateValue == null) {
                                expiryDate = "";
                            }
                            else {
                                expiryDate = expiryDateValue;
                            }
                            String cardholderName;
                            if (cardholderNameValue == null) {
                                cardholderName = "";
                            }
                            else {
                                cardholderName = cardholderNameValue;
                            }
                            String ksn;
                            if (ksnValue == null) {
                                ksn = "";
                            }
                            else {
                                ksn = ksnValue;
                            }
                            String serviceCode;
                            if (serviceCodeValue == null) {
                                serviceCode = "";
                            }
                            else {
                                serviceCode = serviceCodeValue;
                            }
                            // Each track value starts with one length byte, read as hex, followed
                            // by the encrypted data: for a D1 value starting 28, track2Length is
                            // "40" and encTrack2 is everything after the first two hex characters.
                            String track1Length;
                            if (track1Value == null) {
                                track1Length = "";
                            }
                            else {
                                track1Length = String.valueOf(Integer.parseInt(track1Value.substring(0, 2), 16));
                            }
                            String track2Length;
                            if (track2Value == null) {
                                track2Length = "";
                            }
                            else {
                                track2Length = String.valueOf(Integer.parseInt(track2Value.substring(0, 2), 16));
                            }
                            String track3Length;
                            if (track3Value == null) {
                                track3Length = "";
                            }
                            else {
                                track3Length = String.valueOf(Integer.parseInt(track3Value.substring(0, 2), 16));
                            }
                            String encTrack1;
                            if (track1Value == null) {
                                encTrack1 = "";
                            }
                            else {
                                encTrack1 = track1Value.substring(2);
                            }
                            String encTrack2;
                            if (track2Value == null) {
                                encTrack2 = "";
                            }
                            else {
                                encTrack2 = track2Value.substring(2);
                            }
                            String encTrack3;
                            if (track3Value == null) {
                                encTrack3 = "";
                            }
                            else {
                                encTrack3 = track3Value.substring(2);
                            }
                            // Bit 3 of the second CD byte selects the encoding: 08 there gives BCD
                            // and 00 gives ASCII. CD must hold at least two bytes when present.
                            String trackEncoding;
                            if (cardInfo == null) {
                                trackEncoding = "";
                            }
                            else if ((HexUtil.toBytes(cardInfo)[1] >> 3 & 0x1) == 0x1) {
                                trackEncoding = "BCD";
                            }
                            else {
                                trackEncoding = "ASCII";
                            }
                            String randomNumber;
                            if (randomNumberValue == null) {
                                randomNumber = "";
                            }
                            else {
                                randomNumber = randomNumberValue;
                            }
                            // Keys with no source here, such as encTracks and track1Status, are
                            // still present as empty strings, so callers can read them without a
                            // null check.
                            hashtable = new Hashtable();
                            hashtable.put("formatID", "");
                            hashtable.put("maskedPAN", maskedPan);
                            hashtable.put("PAN", pan);
                            hashtable.put("expiryDate", expiryDate);
                            hashtable.put("cardholderName", cardholderName);
                            hashtable.put("ksn", ksn);
                            hashtable.put("serviceCode", serviceCode);
                            hashtable.put("track1Length", track1Length);
                            hashtable.put("track2Length", track2Length);
                            hashtable.put("track3Length", track3Length);
                            hashtable.put("encTracks", "");
                            hashtable.put("encTrack1", encTrack1);
                            hashtable.put("encTrack2", encTrack2);
                            hashtable.put("encTrack3", encTrack3);
                            hashtable.put("partialTrack", "");
                            hashtable.put("track1Status", "");
                            hashtable.put("track2Status", "");
                            hashtable.put("track3Status", "");
                            hashtable.put("productType", "");
                            hashtable.put("trackEncoding", trackEncoding);
                            hashtable.put("finalMessage", "");
                            hashtable.put("randomNumber", randomNumber);
                            hashtable.put("encWorkingKey", "");
                            break;
                        }
                        case 3: {
                            eventType = BBDeviceController.EventType.TAP_CARD_DETECTED;
                            break;
                        }
                        case 250: {
                            sendCommand(CommandCodes.command8209, (byte)0);
                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                            return;
                        }
                        case 252: {
                            eventType = BBDeviceController.EventType.MAG_HEAD_FAIL;
                            break;
                        }
                        case 254: {
                            eventType = BBDeviceController.EventType.BAD_SWIPE;
                            break;
                        }
                        case 255: {
                            eventType = BBDeviceController.EventType.NOT_ICC;
                            break;
                        }
                        default: {
                            sendCommand(CommandCodes.command8209, (byte)12);
                            return;
                        }
                    }
                    // Known results are acknowledged before any reporting, including when silent.
                    sendCommand(CommandCodes.command8209, (byte)0);
                    // A waiting caller gets only a card number: the PAN, else the masked PAN, else
                    // empty, and only for a swipe; every other event reports an empty number. The
                    // flag is cleared even when silent, so one result ends the wait.
                    if (DeviceLink.awaitingInput) {
                        DeviceLink.awaitingInput = false;
                        String cardNumber;
                        if (eventType == BBDeviceController.EventType.MCR) {
                            cardNumber = (String)hashtable.get("PAN");
                            final String maskedCardNumber = (String)hashtable.get("maskedPAN");
                            if (cardNumber == null || cardNumber.equals("")) {
                                if (maskedCardNumber != null && !maskedCardNumber.equals("")) {
                                    cardNumber = maskedCardNumber;
                                }
                                else {
                                    cardNumber = "";
                                }
                            }
                        }
                        else {
                            cardNumber = "";
                        }
                        if (!silent) {
                            DeviceLink.callback.notifyTableEvent(eventType, cardNumber);
                        }
                    }
                    else if (!silent) {
                        // Otherwise the event goes out with the full table, which is null for
                        // every event except a swipe.
                        DeviceLink.callback.notifyTableEvent(eventType, hashtable);
                    }
                }
                catch (Exception ex) {
                    sendCommand(CommandCodes.command8209, (byte)12);
                }
            }
            else {
                sendCommand(CommandCodes.command8209, (byte)12);
            }
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0204)) {
            // Card mode request: DF0E from 1 to 4 is acknowledged with 8205 status 0 and reported
            // unless silent; a missing tag, an unknown value or a non-hex value gets status 12.
            final String modeValue = TlvParser.find(tlvList, "DF0E").value;
            if (modeValue == null) {
                sendCommand(CommandCodes.command8205, (byte)12);
                return;
            }
            try {
                BBDeviceController.CheckCardMode checkCardMode = null;
                switch (Integer.parseInt(modeValue, 16)) {
                    case 1: {
                        checkCardMode = BBDeviceController.CheckCardMode.SWIPE;
                        break;
                    }
                    case 2: {
                        checkCardMode = BBDeviceController.CheckCardMode.INSERT;
                        break;
                    }
                    case 3: {
                        checkCardMode = BBDeviceController.CheckCardMode.SWIPE_OR_INSERT;
                        break;
                    }
                    case 4: {
                        checkCardMode = BBDeviceController.CheckCardMode.TAP;
                        break;
                    }
                    default: {
                        sendCommand(CommandCodes.command8205, (byte)12);
                        return;
                    }
                }
                sendCommand(CommandCodes.command8205, (byte)0);
                if (!silent) {
                    DeviceLink.callback.notifyCheckCardMode(checkCardMode);
                }
            }
            catch (Exception ex) {
                sendCommand(CommandCodes.command8205, (byte)12);
            }
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0207)) {
            // No acknowledgement is sent for 0207. DF35 takes precedence: 0 raises a CANCEL data
            // event with an empty table and 1 does nothing. Otherwise DE 0 reports where the input
            // came from and DE 1 raises CMD_NOT_AVAILABLE.
            final String cancelFlag = TlvParser.find(tlvList, "DF35").value;
            final String resultFlag = TlvParser.find(tlvList, "DE").value;
            final String sourceValue = TlvParser.find(tlvList, "DF8205").value;
            if (cancelFlag != null) {
                try {
                    boolean cancelled;
                    switch (Integer.parseInt(cancelFlag, 16)) {
                        case 0: {
                            cancelled = true;
                            break;
                        }
                        case 1: {
                            cancelled = false;
                            break;
                        }
                        default: {
                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                            return;
                        }
                    }
                    if (cancelled) {
                        DeviceLink.callback.notifyDataEvent(BBDeviceController.DataType.CANCEL, new Hashtable());
                    }
                }
                catch (Exception ex) {
                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                }
            }
            else if (resultFlag != null) {
                try {
                    boolean success;
                    switch (Integer.parseInt(resultFlag, 16)) {
                        case 0: {
                            success = true;
                            break;
                        }
                        case 1: {
                            success = false;
                            break;
                        }
                        default: {
                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                            return;
                        }
                    }
                    if (!success) {
                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                        return;
                    }
                    if (!silent) {
                        BBDeviceController.ResultKind resultKind;
                        // DF8205 0 means PHONE and any other value KEYPAD. With no DF8205 this
                        // branch reports KEYPAD, while the 0102 branch reports PHONE.
                        if (sourceValue != null) {
                            if (Integer.parseInt(sourceValue, 16) == 0) {
                                resultKind = BBDeviceController.ResultKind.PHONE;
                            }
                            else {
                                resultKind = BBDeviceController.ResultKind.KEYPAD;
                            }
                        }
                        else {
                            resultKind = BBDeviceController.ResultKind.KEYPAD;
                        }
                        DeviceLink.callback.notifyResultEvent(resultKind);
                    }
                }
                catch (Exception ex) {
                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                }
            }
            else {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
            }
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command020A)) {
            // PIN result. DF51 picks one of seven DataType values; the EPB, KSN, random number and
            // working key are passed on as hex, each empty when absent, and the device gets 820B.
            // The 0212 branch is the same except for its reply code.
            final String resultValue = TlvParser.find(tlvList, "DF51").value;
            final String epbValue = TlvParser.find(tlvList, "CE").value;
            final String ksnValue = TlvParser.find(tlvList, "DF05").value;
            final String randomNumberValue = TlvParser.find(tlvList, "CA").value;
            final String workingKeyValue = TlvParser.find(tlvList, "DF5C").value;
            if (resultValue == null) {
                sendCommand(CommandCodes.command820B, (byte)12);
                return;
            }
            try {
                BBDeviceController.DataType dataType = null;
                switch (Integer.parseInt(resultValue, 16)) {
                    case 0: {
                        dataType = BBDeviceController.DataType.ENTERED;
                        break;
                    }
                    case 1: {
                        dataType = BBDeviceController.DataType.CANCEL;
                        break;
                    }
                    case 2: {
                        dataType = BBDeviceController.DataType.TIMEOUT;
                        break;
                    }
                    case 3: {
                        dataType = BBDeviceController.DataType.KEY_ERROR;
                        break;
                    }
                    case 4: {
                        dataType = BBDeviceController.DataType.BYPASS;
                        break;
                    }
                    case 5: {
                        dataType = BBDeviceController.DataType.WRONG_PIN_LENGTH;
                        break;
                    }
                    case 6: {
                        dataType = BBDeviceController.DataType.INCORRECT_PIN;
                        break;
                    }
                    default: {
                        sendCommand(CommandCodes.command820B, (byte)12);
                        return;
                    }
                }
                String epb;
                if (epbValue == null) {
                    epb = "";
                }
                else {
                    epb = epbValue;
                }
                String ksn;
                if (ksnValue == null) {
                    ksn = "";
                }
                else {
                    ksn = ksnValue;
                }
                String randomNumber;
                if (randomNumberValue == null) {
                    randomNumber = "";
                }
                else {
                    randomNumber = randomNumberValue;
                }
                String workingKey;
                if (workingKeyValue == null) {
                    workingKey = "";
                }
                else {
                    workingKey = workingKeyValue;
                }
                // All four keys are always present, so the callback gets the same shape for every
                // result, including CANCEL and TIMEOUT.
                final Hashtable pinData = new Hashtable();
                pinData.put("epb", epb);
                pinData.put("ksn", ksn);
                pinData.put("randomNumber", randomNumber);
                pinData.put("encWorkingKey", workingKey);
                sendCommand(CommandCodes.command820B, (byte)0);
                if (!silent) {
                    DeviceLink.callback.notifyDataEvent(dataType, pinData);
                }
            }
            catch (Exception ex) {
                sendCommand(CommandCodes.command820B, (byte)12);
            }
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0212)) {
            // Same handling as 020A, answered with 8213 instead.
            final String resultValue = TlvParser.find(tlvList, "DF51").value;
            final String epbValue = TlvParser.find(tlvList, "CE").value;
            final String ksnValue = TlvParser.find(tlvList, "DF05").value;
            final String randomNumberValue = TlvParser.find(tlvList, "CA").value;
            final String workingKeyValue = TlvParser.find(tlvList, "DF5C").value;
            if (resultValue == null) {
                sendCommand(CommandCodes.command8213, (byte)12);
                return;
            }
            try {
                BBDeviceController.DataType dataType = null;
                switch (Integer.parseInt(resultValue, 16)) {
                    case 0: {
                        dataType = BBDeviceController.DataType.ENTERED;
                        break;
                    }
                    case 1: {
                        dataType = BBDeviceController.DataType.CANCEL;
                        break;
                    }
                    case 2: {
                        dataType = BBDeviceController.DataType.TIMEOUT;
                        break;
                    }
                    case 3: {
                        dataType = BBDeviceController.DataType.KEY_ERROR;
                        break;
                    }
                    case 4: {
                        dataType = BBDeviceController.DataType.BYPASS;
                        break;
                    }
                    case 5: {
                        dataType = BBDeviceController.DataType.WRONG_PIN_LENGTH;
                        break;
                    }
                    case 6: {
                        dataType = BBDeviceController.DataType.INCORRECT_PIN;
                        break;
                    }
                    default: {
                        sendCommand(CommandCodes.command8213, (byte)12);
                        return;
                    }
                }
                String epb;
                if (epbValue == null) {
                    epb = "";
                }
                else {
                    epb = epbValue;
                }
                String ksn;
                if (ksnValue == null) {
                    ksn = "";
                }
                else {
                    ksn = ksnValue;
                }
                String randomNumber;
                if (randomNumberValue == null) {
                    randomNumber = "";
                }
                else {
                    randomNumber = randomNumberValue;
                }
                String workingKey;
                if (workingKeyValue == null) {
                    workingKey = "";
                }
                else {
                    workingKey = workingKeyValue;
                }
                final Hashtable pinData = new Hashtable();
                pinData.put("epb", epb);
                pinData.put("ksn", ksn);
                pinData.put("randomNumber", randomNumber);
                pinData.put("encWorkingKey", workingKey);
                sendCommand(CommandCodes.command8213, (byte)0);
                if (!silent) {
                    DeviceLink.callback.notifyDataEvent(dataType, pinData);
                }
            }
            catch (Exception ex) {
                sendCommand(CommandCodes.command8213, (byte)12);
            }
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0C3F)) {
            // Only DE is acted on: 0 is a quiet success and 1 gives CMD_NOT_AVAILABLE. A missing
            // or non-hex DE throws and is ignored, so the caller hears nothing, and no
            // acknowledgement is sent.
            final String resultFlag = TlvParser.find(tlvList, "DE").value;
            final String encDataValue = TlvParser.find(tlvList, "DF1F").value;
            final String ksnValue = TlvParser.find(tlvList, "DF06").value;
            try {
                switch (Integer.parseInt(resultFlag, 16)) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                        break;
                    }
                    default: {
                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                        break;
                    }
                }
            }
            catch (Exception ex) {}
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0226)) {
            // Encryption result. DE 0 copies each present value of DF1F, DF06, DF0B and CA into
            // the table, while DE 1 leaves them out; the device gets 8227 either way, or status 12
            // for another DE value or a missing DE.
            final String resultFlag = TlvParser.find(tlvList, "DE").value;
            final String encDataValue = TlvParser.find(tlvList, "DF1F").value;
            final String ksnValue = TlvParser.find(tlvList, "DF06").value;
            final String macValue = TlvParser.find(tlvList, "DF0B").value;
            final String randomNumberValue = TlvParser.find(tlvList, "CA").value;
            final String errorCodeValue = TlvParser.find(tlvList, "DF822D").value;
            try {
                boolean success = false;
                switch (Integer.parseInt(resultFlag, 16)) {
                    case 0: {
                        success = true;
                        break;
                    }
                    case 1: {
                        success = false;
                        break;
                    }
                    default: {
                        sendCommand(CommandCodes.command8227, (byte)12);
                        return;
                    }
                }
                final Hashtable encryptData = new Hashtable();
                if (success) {
                    if (encDataValue != null) {
                        encryptData.put("encData", encDataValue);
                    }
                    if (ksnValue != null) {
                        encryptData.put("ksn", ksnValue);
                    }
                    if (macValue != null) {
                        encryptData.put("mac", macValue);
                    }
                    if (randomNumberValue != null) {
                        encryptData.put("randomNumber", randomNumberValue);
                    }
                }
                // DF822D adds an errorMessage whether or not DE reported success. Codes 1 to 11
                // have fixed texts and other codes keep their raw hex, so 0C gives "Unknown error
                // 0C".
                if (errorCodeValue != null) {
                    switch (Integer.parseInt(errorCodeValue, 16)) {
                        case 1: {
                            encryptData.put("errorMessage", "No Encrypted Method");
                            break;
                        }
                        case 2: {
                            encryptData.put("errorMessage", "No Initial Vector");
                            break;
                        }
                        case 3: {
                            encryptData.put("errorMessage", "No Raw Data");
                            break;
                        }
                        case 4: {
                            encryptData.put("errorMessage", "No Key Index");
                            break;
                        }
                        case 5: {
                            encryptData.put("errorMessage", "No Random Number");
                            break;
                        }
                        case 6: {
                            encryptData.put("errorMessage", "No Encrypted Key");
                            break;
                        }
                        case 7: {
                            encryptData.put("errorMessage", "Encrypted Wrong Length");
                            break;
                        }
                        case 8: {
                            encryptData.put("errorMessage", "Padding and Encryption Algorithm not Match");
                            break;
                        }
                        case 9: {
                            encryptData.put("errorMessage", "Encrypted Key Wrong KCV");
                            break;
                        }
                        case 10: {
                            encryptData.put("errorMessage", "Initial Vector Wrong Length");
                            break;
                        }
                        case 11: {
                            encryptData.put("errorMessage", "Working Key Wrong Length");
                            break;
                        }
                        default: {
                            encryptData.put("errorMessage", "Unknown error " + errorCodeValue);
                            break;
                        }
                    }
                }
                sendCommand(CommandCodes.command8227, (byte)0);
                if (!silent) {
                    DeviceLink.callback.notifyFlagDataB(success, encryptData);
                }
            }
            catch (Exception ex) {
                sendCommand(CommandCodes.command8227, (byte)12);
            }
        }
        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0106)) {
            // Acknowledged with 8107 in every case; only the K event depends on silent.
            sendCommand(CommandCodes.command8107, (byte)0);
            if (!silent) {
                DeviceLink.callback.notifyKEvent();
            }
        }
        else if (!Arrays.equals(commandFrame.getCommand(), CommandCodes.command027D)) {
            if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0235)) {
                // DE 1 is reported as INPUT_INVALID and DE 0 passes without a callback; no
                // acknowledgement is sent, and a missing DE does nothing.
                final String resultFlag = TlvParser.find(tlvList, "DE").value;
                if (resultFlag != null) {
                    try {
                        boolean success = false;
                        switch (Integer.parseInt(resultFlag, 16)) {
                            case 0: {
                                success = true;
                                break;
                            }
                            case 1: {
                                success = false;
                                break;
                            }
                            default: {
                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                return;
                            }
                        }
                        if (!success) {
                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                        }
                    }
                    catch (Exception ex) {
                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                    }
                }
            }
            else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command010A)) {
                // The device's request for the amount. It is acknowledged first. If
                // startTransaction held an amount, it is sent now with setTag as the new
                // pendingFrame and the held text is cleared. Otherwise pendingTransactionStart is
                // set so the next startTransaction sends directly, and the H event is raised
                // unless silent.
                sendCommand(CommandCodes.command810B, (byte)0);
                if (!DeviceLink.pendingAmountText.equals("")) {
                    DeviceLink.retryCount = 0;
                    DeviceLink.pendingFrame = new CommandFrame(CommandCodes.setTag, (byte)0, (byte)0, HexUtil.toBytes(DeviceLink.pendingAmountText));
                    DeviceLink.pendingAmountText = "";
                    DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
                }
                else {
                    DeviceLink.pendingTransactionStart = true;
                    if (!silent) {
                        DeviceLink.callback.notifyHEvent();
                    }
                }
            }
            else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0101)) {
                // DE 1 is reported as CMD_NOT_AVAILABLE and DE 0 passes quietly; there is no
                // acknowledgement.
                final String resultFlag = TlvParser.find(tlvList, "DE").value;
                if (resultFlag != null) {
                    try {
                        boolean success = false;
                        switch (Integer.parseInt(resultFlag, 16)) {
                            case 0: {
                                success = true;
                                break;
                            }
                            case 1: {
                                success = false;
                                break;
                            }
                            default: {
                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                return;
                            }
                        }
                        if (!success) {
                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                        }
                    }
                    catch (Exception ex) {
                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                    }
                }
            }
            else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0228)) {
                // DF27 holds zero-separated strings and DF3E a flag of 0 or 1; both must be
                // present, or the reply is 8229 with status 12.
                final String listValue = TlvParser.find(tlvList, "DF27").value;
                final String flagValue = TlvParser.find(tlvList, "DF3E").value;
                if (listValue != null && flagValue != null) {
                    final byte[] listBytes = HexUtil.toBytes(listValue);
                    final List list = new ArrayList();
                    final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Entries are separated by zero bytes.
                    for (int i = 0; i < listBytes.length; ++i) {
                        // Runs of zeros produce no empty entries, and bytes after the last zero
                        // are not added: 41 00 42 43 00 gives A and BC, while 41 00 42 gives only
                        // A.
                        if (listBytes[i] != 0) {
                            byteArrayOutputStream.write(listBytes[i]);
                        }
                        else if (byteArrayOutputStream.size() > 0) {
                            list.add(new String(byteArrayOutputStream.toByteArray()));
                            byteArrayOutputStream.reset();
                        }
                    }
                    // A value with no entry closed by a zero counts as empty and is answered with
                    // status 12.
                    if (list.size() == 0) {
                        sendCommand(CommandCodes.command8229, (byte)12);
                        return;
                    }
                    boolean flag = false;
                    try {
                        switch (Integer.parseInt(flagValue, 16)) {
                            case 0: {
                                flag = false;
                                break;
                            }
                            case 1: {
                                flag = true;
                                break;
                            }
                            default: {
                                sendCommand(CommandCodes.command8229, (byte)12);
                                return;
                            }
                        }
                    }
                    catch (Exception ex) {
                        sendCommand(CommandCodes.command8229, (byte)12);
                        return;
                    }
                    sendCommand(CommandCodes.command8229, (byte)0);
                    if (!silent) {
                        DeviceLink.callback.notifyListFlag(list, flag);
                    }
                }
                else {
                    sendCommand(CommandCodes.command8229, (byte)12);
                }
            }
            else if (!Arrays.equals(commandFrame.getCommand(), CommandCodes.command0279)) {
                if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0102)) {
                    // Acknowledged with 8103 before DF8205 is read. A missing DF8205 reports PHONE
                    // here, while the 0207 branch reports KEYPAD.
                    final String sourceValue = TlvParser.find(tlvList, "DF8205").value;
                    sendCommand(CommandCodes.command8103, (byte)0);
                    if (!silent) {
                        BBDeviceController.ResultKind resultKind;
                        if (sourceValue != null) {
                            if (Integer.parseInt(sourceValue, 16) == 0) {
                                resultKind = BBDeviceController.ResultKind.PHONE;
                            }
                            else {
                                resultKind = BBDeviceController.ResultKind.KEYPAD;
                            }
                        }
                        else {
                            resultKind = BBDeviceController.ResultKind.PHONE;
                        }
                        DeviceLink.callback.notifyResultEvent(resultKind);
                    }
                }
                else if (!Arrays.equals(commandFrame.getCommand(), CommandCodes.command022B)) {
                    if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0110)) {
                        // Message frame: the first of DF3B, DF3C and DF3D that is present picks
                        // the callback, each acknowledged with 8111, and a frame with none of them
                        // gets status 12.
                        final String messageValue = TlvParser.find(tlvList, "DF3B").value;
                        final String secondaryMessageValue = TlvParser.find(tlvList, "DF3C").value;
                        final String tertiaryMessageValue = TlvParser.find(tlvList, "DF3D").value;
                        if (messageValue != null) {
                            sendCommand(CommandCodes.command8111, (byte)0);
                            if (!silent) {
                                DeviceLink.callback.notifyMessage(messageValue);
                            }
                            else if (DeviceLink.pendingFrame != null && Arrays.equals(DeviceLink.pendingFrame.getCommand(), CommandCodes.command810E)) {
                                sendStatus((byte)0);
                            }
                        }
                        else if (secondaryMessageValue != null) {
                            sendCommand(CommandCodes.command8111, (byte)0);
                            if (!silent) {
                                DeviceLink.callback.notifyTextE(secondaryMessageValue);
                            }
                        }
                        else if (tertiaryMessageValue != null) {
                            sendCommand(CommandCodes.command8111, (byte)0);
                            if (!silent) {
                                DeviceLink.callback.notifyTextH(tertiaryMessageValue);
                            }
                        }
                        else {
                            sendCommand(CommandCodes.command8111, (byte)12);
                        }
                    }
                    else if (!Arrays.equals(commandFrame.getCommand(), CommandCodes.command010F)) {
                        if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0230)) {
                            // Transaction result: DF2A values 0 to 14 and 20 map to a StatusType
                            // and are acknowledged with 8231; 15 to 19, any other value or a
                            // missing tag get status 12.
                            final String resultValue = TlvParser.find(tlvList, "DF2A").value;
                            final String tag9f04 = TlvParser.find(tlvList, "9F04").value;
                            if (resultValue != null) {
                                try {
                                    BBDeviceController.StatusType statusType = null;
                                    switch (Integer.parseInt(resultValue, 16)) {
                                        case 0: {
                                            statusType = BBDeviceController.StatusType.APPROVED;
                                            break;
                                        }
                                        case 1: {
                                            statusType = BBDeviceController.StatusType.TERMINATED;
                                            break;
                                        }
                                        case 2: {
                                            statusType = BBDeviceController.StatusType.DECLINED;
                                            break;
                                        }
                                        case 3: {
                                            statusType = BBDeviceController.StatusType.CANCEL;
                                            break;
                                        }
                                        case 4: {
                                            statusType = BBDeviceController.StatusType.CAPK_FAIL;
                                            break;
                                        }
                                        case 5: {
                                            statusType = BBDeviceController.StatusType.NOT_ICC;
                                            break;
                                        }
                                        case 6: {
                                            statusType = BBDeviceController.StatusType.CARD_BLOCKED;
                                            break;
                                        }
                                        case 7: {
                                            statusType = BBDeviceController.StatusType.DEVICE_ERROR;
                                            break;
                                        }
                                        case 8: {
                                            statusType = BBDeviceController.StatusType.CARD_NOT_SUPPORTED;
                                            break;
                                        }
                                        case 9: {
                                            statusType = BBDeviceController.StatusType.MISSING_MANDATORY_DATA;
                                            break;
                                        }
                                        case 10: {
                                            statusType = BBDeviceController.StatusType.NO_EMV_APPS;
                                            break;
                                        }
                                        case 11: {
                                            statusType = BBDeviceController.StatusType.INVALID_ICC_DATA;
                                            break;
                                        }
                                        case 12: {
                                            statusType = BBDeviceController.StatusType.CONDITION_NOT_SATISFIED;
                                            break;
                                        }
                                        case 13: {
                                            statusType = BBDeviceController.StatusType.APPLICATION_BLOCKED;
                                            break;
                                        }
                                        case 14: {
                                            statusType = BBDeviceController.StatusType.NOT_ACCEPTED;
                                            break;
                                        }
                                        case 20: {
                                            statusType = BBDeviceController.StatusType.ICC_CARD_REMOVED;
                                            break;
                                        }
                                        default: {
                                            sendCommand(CommandCodes.command8231, (byte)12);
                                            return;
                                        }
                                    }
                                    sendCommand(CommandCodes.command8231, (byte)0);
                                    if (!silent) {
                                        DeviceLink.callback.notifyStatusEvent(statusType);
                                    }
                                }
                                catch (Exception ex) {
                                    sendCommand(CommandCodes.command8231, (byte)12);
                                }
                            }
                            else {
                                sendCommand(CommandCodes.command8231, (byte)12);
                            }
                        }
                        else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0232)) {
                            // Acknowledged with 8233; the Q event is skipped when silent.
                            sendCommand(CommandCodes.command8233, (byte)0);
                            if (!silent) {
                                DeviceLink.callback.notifyQEvent();
                            }
                        }
                        else if (!Arrays.equals(commandFrame.getCommand(), CommandCodes.command023B)) {
                            if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0301)) {
                                // Cancel notice with no acknowledgement. DF35 0 reports an empty
                                // card number to a waiting caller, or notifyFlagTextB(false, "")
                                // otherwise; 1 and a missing DF35 do nothing, and other values
                                // give UNKNOWN.
                                final String cancelFlag = TlvParser.find(tlvList, "DF35").value;
                                if (cancelFlag != null) {
                                    try {
                                        switch (Integer.parseInt(cancelFlag, 16)) {
                                            case 0: {
                                                if (DeviceLink.awaitingInput) {
                                                    DeviceLink.callback.notifyTextC("");
                                                    break;
                                                }
                                                DeviceLink.callback.notifyFlagTextB(false, "");
                                                break;
                                            }
                                            case 1: {
                                                break;
                                            }
                                            default: {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                break;
                                            }
                                        }
                                    }
                                    catch (Exception ex) {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                }
                            }
                            else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command023C)) {
                                // Card data frame, acknowledged with 823D first. A waiting caller
                                // gets only the PAN, from 5A or else C4, with F or f turned into X
                                // and trailing X removed; any parse failure gives an empty string.
                                // Otherwise the raw DF46 text is passed with true. An empty or
                                // missing DF46 gives an empty number or notifyFlagTextB(false,
                                // null). Unlike the 0208 branch, awaitingInput is not cleared
                                // here.
                                final String cardDataValue = TlvParser.find(tlvList, "DF46").value;
                                sendCommand(CommandCodes.command823D, (byte)0);
                                if (cardDataValue != null && cardDataValue.length() > 0) {
                                    if (DeviceLink.awaitingInput) {
                                        try {
                                            final Hashtable parsedTags = BBDeviceController.parseTags(cardDataValue);
                                            String panValue = (String)parsedTags.get("5A");
                                            if (panValue == null) {
                                                panValue = (String)parsedTags.get("C4");
                                            }
                                            String panText;
                                            if (panValue == null) {
                                                panText = "";
                                            }
                                            else {
                                                panText = panValue;
                                            }
                                            String maskedPan = panText.replaceAll("f", "X").replaceAll("F", "X");
                                            while (maskedPan.endsWith("X")) {
                                                maskedPan = maskedPan.substring(0, maskedPan.length() - 1);
                                            }
                                            if (!silent) {
                                                DeviceLink.callback.notifyTextC(maskedPan);
                                            }
                                        }
                                        catch (Exception ex) {
                                            if (!silent) {
                                                DeviceLink.callback.notifyTextC("");
                                            }
                                        }
                                    }
                                    else if (!silent) {
                                        DeviceLink.callback.notifyFlagTextB(true, cardDataValue);
                                    }
                                }
                                else if (DeviceLink.awaitingInput) {
                                    if (!silent) {
                                        DeviceLink.callback.notifyTextC("");
                                    }
                                }
                                else if (!silent) {
                                    DeviceLink.callback.notifyFlagTextB(false, null);
                                }
                            }
                            else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0112)) {
                                // Acknowledged with 8113; the whole payload is passed on as hex
                                // rather than as parsed entries.
                                sendCommand(CommandCodes.command8113, (byte)0);
                                if (!silent) {
                                    DeviceLink.callback.notifyRaw(HexUtil.toHex(commandFrame.getData()));
                                }
                            }
                            else if (!Arrays.equals(commandFrame.getCommand(), CommandCodes.command022F)) {
                                if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0109)) {
                                    // KSN reply. DF05, DF06, DF07 and D8 must all be present, or
                                    // UNKNOWN is raised; DF31 is optional and empty when missing.
                                    // No acknowledgement is sent and silent is not consulted.
                                    final String pinKsnValue = TlvParser.find(tlvList, "DF05").value;
                                    final String emvKsnValue = TlvParser.find(tlvList, "DF06").value;
                                    final String trackKsnValue = TlvParser.find(tlvList, "DF07").value;
                                    final String uidValue = TlvParser.find(tlvList, "D8").value;
                                    final String csnValue = TlvParser.find(tlvList, "DF31").value;
                                    if (pinKsnValue != null) {
                                        if (emvKsnValue != null) {
                                            if (trackKsnValue != null) {
                                                if (uidValue != null) {
                                                    String csn;
                                                    if (csnValue == null) {
                                                        csn = "";
                                                    }
                                                    else {
                                                        csn = csnValue;
                                                    }
                                                    final Hashtable ksnInfo = new Hashtable();
                                                    ksnInfo.put("pinKsn", pinKsnValue);
                                                    ksnInfo.put("emvKsn", emvKsnValue);
                                                    ksnInfo.put("trackKsn", trackKsnValue);
                                                    ksnInfo.put("uid", uidValue);
                                                    ksnInfo.put("csn", csn);
                                                    DeviceLink.callback.notifyTableD(ksnInfo);
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0237)) {
                                    // ATR result without acknowledgement. DE must be 0 or 1, and a
                                    // missing DE throws and becomes UNKNOWN. DF42 is a hex length
                                    // turned into decimal, so 13 becomes "19", and a missing one
                                    // becomes "0".
                                    final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                    final String atrValue = TlvParser.find(tlvList, "DF13").value;
                                    final String atrLengthValue = TlvParser.find(tlvList, "DF42").value;
                                    final String ksnValue = TlvParser.find(tlvList, "DF06").value;
                                    try {
                                        boolean success = false;
                                        switch (Integer.parseInt(resultFlag, 16)) {
                                            case 0: {
                                                success = true;
                                                break;
                                            }
                                            case 1: {
                                                success = false;
                                                break;
                                            }
                                            default: {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                return;
                                            }
                                        }
                                        String atr;
                                        if (atrValue == null) {
                                            atr = "";
                                        }
                                        else {
                                            atr = atrValue;
                                        }
                                        String atrLength;
                                        if (atrLengthValue == null) {
                                            atrLength = "0";
                                        }
                                        else {
                                            atrLength = atrLengthValue;
                                        }
                                        String ksn;
                                        if (ksnValue == null) {
                                            ksn = "";
                                        }
                                        else {
                                            ksn = ksnValue;
                                        }
                                        final Hashtable atrData = new Hashtable();
                                        atrData.put("atr", atr);
                                        atrData.put("atrLength", "" + Integer.parseInt(atrLength, 16));
                                        atrData.put("ksn", ksn);
                                        DeviceLink.callback.notifyFlagDataC(success, atrData);
                                    }
                                    catch (Exception ex) {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0239)) {
                                    // DE 0 or 1 is passed to notifyFlagF; anything else, or a
                                    // missing DE, gives UNKNOWN. No acknowledgement is sent and
                                    // silent does not apply.
                                    final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                    try {
                                        boolean success = false;
                                        switch (Integer.parseInt(resultFlag, 16)) {
                                            case 0: {
                                                success = true;
                                                break;
                                            }
                                            case 1: {
                                                success = false;
                                                break;
                                            }
                                            default: {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                return;
                                            }
                                        }
                                        DeviceLink.callback.notifyFlagF(success);
                                    }
                                    catch (Exception ex) {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0251)) {
                                    // APDU result. A success needs DF15, or UNKNOWN is raised;
                                    // DF43 adds a decimal length, so 0A becomes "10". A failure
                                    // passes false and a null table.
                                    final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                    final String apduLengthValue = TlvParser.find(tlvList, "DF43").value;
                                    final String apduValue = TlvParser.find(tlvList, "DF15").value;
                                    try {
                                        boolean success = false;
                                        Hashtable apduData = null;
                                        switch (Integer.parseInt(resultFlag, 16)) {
                                            case 0: {
                                                success = true;
                                                break;
                                            }
                                            case 1: {
                                                success = false;
                                                break;
                                            }
                                            default: {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                return;
                                            }
                                        }
                                        if (success) {
                                            if (apduValue == null) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                return;
                                            }
                                            apduData = new Hashtable();
                                            apduData.put("apdu", apduValue);
                                            if (apduLengthValue != null) {
                                                apduData.put("apduLength", String.valueOf(Integer.parseInt(apduLengthValue, 16)));
                                            }
                                        }
                                        DeviceLink.callback.notifyFlagData(success, apduData);
                                    }
                                    catch (Exception ex) {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0253)) {
                                    // DF54 maps to a ProgressType. On success every other entry is
                                    // written back out as its name, path and value in order, and a
                                    // success with nothing else to write becomes UNKNOWN.
                                    final String resultValue = TlvParser.find(tlvList, "DF54").value;
                                    try {
                                        BBDeviceController.ProgressType progressType = null;
                                        switch (Integer.parseInt(resultValue, 16)) {
                                            case 0: {
                                                progressType = BBDeviceController.ProgressType.SUCCESS;
                                                break;
                                            }
                                            case 1: {
                                                progressType = BBDeviceController.ProgressType.TAG_NOT_FOUND;
                                                break;
                                            }
                                            case 2: {
                                                progressType = BBDeviceController.ProgressType.TAG_INCORRECT;
                                                break;
                                            }
                                            case 3: {
                                                progressType = BBDeviceController.ProgressType.BOOTLOADER_NOT_SUPPORT;
                                                break;
                                            }
                                            default: {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                return;
                                            }
                                        }
                                        String tlvText = "";
                                        if (progressType == BBDeviceController.ProgressType.SUCCESS) {
                                            for (int i = 0; i < tlvList.size(); ++i) {
                                                final TlvEntry tlvEntry = (TlvEntry)tlvList.get(i);
                                                String updated = tlvText;
                                                if (!tlvEntry.name.equalsIgnoreCase("DF54")) {
                                                    updated = tlvText + tlvEntry.name + tlvEntry.path + tlvEntry.value;
                                                }
                                                tlvText = updated;
                                            }
                                            if (tlvText.equals("")) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                return;
                                            }
                                        }
                                        DeviceLink.callback.notifyProgressText(progressType, tlvText);
                                    }
                                    catch (Exception ex) {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0255)) {
                                    // Like the 0253 branch, but DF55 has five outcomes and no
                                    // entries are passed back.
                                    final String resultValue = TlvParser.find(tlvList, "DF55").value;
                                    try {
                                        BBDeviceController.ProgressType progressType = null;
                                        switch (Integer.parseInt(resultValue, 16)) {
                                            case 0: {
                                                progressType = BBDeviceController.ProgressType.SUCCESS;
                                                break;
                                            }
                                            case 1: {
                                                progressType = BBDeviceController.ProgressType.TAG_NOT_FOUND;
                                                break;
                                            }
                                            case 2: {
                                                progressType = BBDeviceController.ProgressType.LENGTH_INCORRECT;
                                                break;
                                            }
                                            case 3: {
                                                progressType = BBDeviceController.ProgressType.TLV_INCORRECT;
                                                break;
                                            }
                                            case 4: {
                                                progressType = BBDeviceController.ProgressType.BOOTLOADER_NOT_SUPPORT;
                                                break;
                                            }
                                            default: {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                return;
                                            }
                                        }
                                        DeviceLink.callback.notifyProgress(progressType);
                                    }
                                    catch (Exception ex) {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0117)) {
                                    // PIN entry result without acknowledgement. DE 1 reports an
                                    // empty table and stops; DE 0, or no DE, goes on to build the
                                    // table from CE, DF05, CA and DF5C, each empty when absent;
                                    // other DE values give UNKNOWN.
                                    final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                    final String epbValue = TlvParser.find(tlvList, "CE").value;
                                    final String ksnValue = TlvParser.find(tlvList, "DF05").value;
                                    final String randomNumberValue = TlvParser.find(tlvList, "CA").value;
                                    final String workingKeyValue = TlvParser.find(tlvList, "DF5C").value;
                                    if (resultFlag != null) {
                                        try {
                                            switch (Integer.parseInt(resultFlag, 16)) {
                                                case 0: {
                                                    break;
                                                }
                                                case 1: {
                                                    DeviceLink.callback.notifyTableB(new Hashtable());
                                                    return;
                                                }
                                                default: {
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                    return;
                                                }
                                            }
                                        }
                                        catch (Exception ex) {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            return;
                                        }
                                    }
                                    String epb;
                                    if (epbValue == null) {
                                        epb = "";
                                    }
                                    else {
                                        epb = epbValue;
                                    }
                                    String ksn;
                                    if (ksnValue == null) {
                                        ksn = "";
                                    }
                                    else {
                                        ksn = ksnValue;
                                    }
                                    String randomNumber;
                                    if (randomNumberValue == null) {
                                        randomNumber = "";
                                    }
                                    else {
                                        randomNumber = randomNumberValue;
                                    }
                                    String workingKey;
                                    if (workingKeyValue == null) {
                                        workingKey = "";
                                    }
                                    else {
                                        workingKey = workingKeyValue;
                                    }
                                    final Hashtable pinData = new Hashtable();
                                    pinData.put("epb", epb);
                                    pinData.put("ksn", ksn);
                                    pinData.put("randomNumber", randomNumber);
                                    pinData.put("encWorkingKey", workingKey);
                                    DeviceLink.callback.notifyTableB(pinData);
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0271)) {
                                    final String echoValue = TlvParser.find(tlvList, "DF45").value;
                                    // A missing DF45 fails the echo. 00010203 passes, while
                                    // 000102FF fails at index 3; past 255 the expected value
                                    // wraps, so index 256 must hold 00. An empty value passes
                                    // because no byte is checked.
                                    if (echoValue != null) {
                                        final byte[] echoBytes = HexUtil.toBytes(echoValue);
                                        // Each echoed byte must equal its own index.
                                        for (int i = 0; i < echoBytes.length; ++i) {
                                            if ((echoBytes[i] & 0xFF) != (i & 0xFF)) {
                                                AudioConfig.setEchoResult(false);
                                                return;
                                            }
                                        }
                                        AudioConfig.setEchoResult(true);
                                    }
                                    else {
                                        AudioConfig.setEchoResult(false);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command010C)) {
                                    // DE 0 or 1 is acknowledged with 810D and reported as success
                                    // or failure; other or missing values get status 12.
                                    final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                    try {
                                        boolean success = false;
                                        switch (Integer.parseInt(resultFlag, 16)) {
                                            case 0: {
                                                success = true;
                                                break;
                                            }
                                            case 1: {
                                                success = false;
                                                break;
                                            }
                                            default: {
                                                sendCommand(CommandCodes.command810D, (byte)12);
                                                return;
                                            }
                                        }
                                        sendCommand(CommandCodes.command810D, (byte)0);
                                        if (!silent) {
                                            DeviceLink.callback.notifyFlag(success);
                                        }
                                    }
                                    catch (Exception ex) {
                                        sendCommand(CommandCodes.command810D, (byte)12);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0203)) {
                                    // DF35 wins over DE: DF35 0 reports notifyFlagD(true) and 1
                                    // notifyFlagD(false); otherwise DE 0 or 1 goes to notifyFlagB.
                                    // A frame with neither tag, or with other values, gives
                                    // UNKNOWN. No acknowledgement is sent.
                                    final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                    final String cancelFlag = TlvParser.find(tlvList, "DF35").value;
                                    try {
                                        if (cancelFlag != null) {
                                            boolean cancelled = false;
                                            switch (Integer.parseInt(cancelFlag, 16)) {
                                                case 0: {
                                                    cancelled = true;
                                                    break;
                                                }
                                                case 1: {
                                                    cancelled = false;
                                                    break;
                                                }
                                                default: {
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                    return;
                                                }
                                            }
                                            DeviceLink.callback.notifyFlagD(cancelled);
                                        }
                                        else {
                                            if (resultFlag == null) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                return;
                                            }
                                            boolean success = false;
                                            switch (Integer.parseInt(resultFlag, 16)) {
                                                case 0: {
                                                    success = true;
                                                    break;
                                                }
                                                case 1: {
                                                    success = false;
                                                    break;
                                                }
                                                default: {
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                    return;
                                                }
                                            }
                                            DeviceLink.callback.notifyFlagB(success);
                                        }
                                    }
                                    catch (Exception ex) {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command023E)) {
                                    // Amount reply. DF53 0 needs 9F02, 5F2A and 5F36 and reports
                                    // the amount with its currency code; 1 reports
                                    // notifyFlagD(true); 2 is only acknowledged. Every path
                                    // answers with 823F, with status 12 for missing or unknown
                                    // values.
                                    final String amountValue = TlvParser.find(tlvList, "9F02").value;
                                    final String cashbackValue = TlvParser.find(tlvList, "9F03").value;
                                    final String currencyCodeValue = TlvParser.find(tlvList, "5F2A").value;
                                    final String exponentValue = TlvParser.find(tlvList, "5F36").value;
                                    final String transactionTypeValue = TlvParser.find(tlvList, "9C").value;
                                    final String resultValue = TlvParser.find(tlvList, "DF53").value;
                                    if (resultValue == null) {
                                        sendCommand(CommandCodes.command823F, (byte)12);
                                        return;
                                    }
                                    try {
                                        switch (Integer.parseInt(resultValue, 16)) {
                                            case 0: {
                                                if (amountValue == null || currencyCodeValue == null || exponentValue == null) {
                                                    sendCommand(CommandCodes.command823F, (byte)12);
                                                    break;
                                                }
                                                // The 5F36 exponent places the decimal point that
                                                // many digits from the right, then leading zeros are
                                                // removed except one kept before the point.
                                                // 000000001234 with exponent 02 becomes
                                                // 0000000012.34 and then 12.34; 000000000050 becomes
                                                // 0.50; with exponent 00, 000000001234 becomes 1234.
                                                final int exponent = Integer.parseInt(exponentValue, 16);
                                                String amount = amountValue;
                                                if (exponent > 0) {
                                                    amount = amount.substring(0, amountValue.length() - exponent) + "." + amount.substring(amountValue.length() - exponent);
                                                }
                                                while (amount.startsWith("0")) {
                                                    if (amount.startsWith("0.")) {
                                                        break;
                                                    }
                                                    amount = amount.substring(1);
                                                }
                                                final Hashtable amountData = new Hashtable();
                                                amountData.put("amount", amount);
                                                amountData.put("currencyCode", currencyCodeValue);
                                                sendCommand(CommandCodes.command823F, (byte)0);
                                                if (!silent) {
                                                    DeviceLink.callback.notifyTableE(amountData);
                                                }
                                                break;
                                            }
                                            case 1: {
                                                sendCommand(CommandCodes.command823F, (byte)0);
                                                if (!silent) {
                                                    DeviceLink.callback.notifyFlagD(true);
                                                }
                                                break;
                                            }
                                            case 2: {
                                                sendCommand(CommandCodes.command823F, (byte)0);
                                                break;
                                            }
                                            default: {
                                                sendCommand(CommandCodes.command823F, (byte)12);
                                                break;
                                            }
                                        }
                                    }
                                    catch (Exception ex) {
                                        sendCommand(CommandCodes.command823F, (byte)12);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0115)) {
                                    // No acknowledgement. DF35 0 reports a CANCEL response with
                                    // empty text and 1 gives CMD_NOT_AVAILABLE; without DF35, DE 0
                                    // is a quiet success and DE 1 gives CMD_NOT_AVAILABLE; neither
                                    // tag gives UNKNOWN.
                                    final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                    final String cancelFlag = TlvParser.find(tlvList, "DF35").value;
                                    try {
                                        if (cancelFlag != null) {
                                            switch (Integer.parseInt(cancelFlag, 16)) {
                                                case 0: {
                                                    DeviceLink.callback.notifyDataEvent(BBDeviceController.ResponseType.CANCEL, "");
                                                    break;
                                                }
                                                case 1: {
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                                                    break;
                                                }
                                                default: {
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                    break;
                                                }
                                            }
                                        }
                                        else if (resultFlag != null) {
                                            switch (Integer.parseInt(resultFlag, 16)) {
                                                case 0: {
                                                    break;
                                                }
                                                case 1: {
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                                                    break;
                                                }
                                                default: {
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                    break;
                                                }
                                            }
                                        }
                                        else {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                        }
                                    }
                                    catch (Exception ex) {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0240)) {
                                    // Keypad input. DF35 takes precedence over DF56, DF56 0 needs
                                    // DF2D, and every outcome is answered with 8241, with status
                                    // 12 for missing or unknown values.
                                    final String cancelFlag = TlvParser.find(tlvList, "DF35").value;
                                    final String resultValue = TlvParser.find(tlvList, "DF56").value;
                                    final String inputValue = TlvParser.find(tlvList, "DF2D").value;
                                    try {
                                        if (cancelFlag != null) {
                                            switch (Integer.parseInt(cancelFlag, 16)) {
                                                case 0: {
                                                    sendCommand(CommandCodes.command8241, (byte)0);
                                                    if (!silent) {
                                                        DeviceLink.callback.notifyDataEvent(BBDeviceController.ResponseType.CANCEL, "");
                                                    }
                                                    break;
                                                }
                                                case 1: {
                                                    sendCommand(CommandCodes.command8241, (byte)0);
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                                                    break;
                                                }
                                                default: {
                                                    sendCommand(CommandCodes.command8241, (byte)12);
                                                    break;
                                                }
                                            }
                                        }
                                        else if (resultValue != null) {
                                            BBDeviceController.ResponseType responseType = null;
                                            String inputText = inputValue;
                                            switch (Integer.parseInt(resultValue, 16)) {
                                                case 0: {
                                                    if (inputText == null) {
                                                        sendCommand(CommandCodes.command8241, (byte)12);
                                                        return;
                                                    }
                                                    // Each byte's decimal value is appended in turn, so
                                                    // 010203 gives "123" and a 0A byte adds "10".
                                                    final byte[] inputBytes = HexUtil.toBytes(inputText);
                                                    inputText = "";
                                                    for (int i = 0; i < inputBytes.length; ++i) {
                                                        inputText += inputBytes[i];
                                                    }
                                                    responseType = BBDeviceController.ResponseType.ENTERED;
                                                    break;
                                                }
                                                case 1: {
                                                    responseType = BBDeviceController.ResponseType.TIMEOUT;
                                                    break;
                                                }
                                                case 2: {
                                                    responseType = BBDeviceController.ResponseType.WRONG_LENGTH;
                                                    break;
                                                }
                                                case 3: {
                                                    responseType = BBDeviceController.ResponseType.CANCEL;
                                                    break;
                                                }
                                                case 4: {
                                                    responseType = BBDeviceController.ResponseType.BYPASS;
                                                    break;
                                                }
                                                default: {
                                                    sendCommand(CommandCodes.command8241, (byte)12);
                                                    return;
                                                }
                                            }
                                            // Results other than ENTERED keep DF2D as it came, or
                                            // empty when absent.
                                            if (inputText == null) {
                                                inputText = "";
                                            }
                                            sendCommand(CommandCodes.command8241, (byte)0);
                                            if (!silent) {
                                                DeviceLink.callback.notifyDataEvent(responseType, inputText);
                                            }
                                        }
                                        else {
                                            sendCommand(CommandCodes.command8241, (byte)12);
                                        }
                                    }
                                    catch (Exception ex) {
                                        sendCommand(CommandCodes.command8241, (byte)12);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0011)) {
                                    // Cancel result for an earlier command. DF59 must be exactly
                                    // four hex characters, a two-byte command code, and DE says
                                    // whether the cancel worked. DE 0 reports cancels of
                                    // checkCard, setAmount, 8114 and 8206 and accepts 8116, 8200
                                    // and setTag quietly; DE 1 reports checkCard and setAmount as
                                    // false and the others as CMD_NOT_AVAILABLE. Any other code
                                    // gives UNKNOWN.
                                    final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                    final String commandValue = TlvParser.find(tlvList, "DF59").value;
                                    if (resultFlag != null && commandValue != null && commandValue.length() == 4) {
                                        try {
                                            final byte[] cancelledCommand = HexUtil.toBytes(commandValue);
                                            switch (Integer.parseInt(resultFlag, 16)) {
                                                case 0: {
                                                    if (Arrays.equals(cancelledCommand, CommandCodes.checkCard)) {
                                                        DeviceLink.callback.notifyFlagC(true);
                                                    }
                                                    else if (Arrays.equals(cancelledCommand, CommandCodes.command8116)) {
                                                    }
                                                    else if (Arrays.equals(cancelledCommand, CommandCodes.command8114)) {
                                                        DeviceLink.callback.notifyDataEvent(BBDeviceController.DataType.CANCEL, null);
                                                    }
                                                    else if (Arrays.equals(cancelledCommand, CommandCodes.command8200) || Arrays.equals(cancelledCommand, CommandCodes.setTag)) {
                                                    }
                                                    else if (Arrays.equals(cancelledCommand, CommandCodes.setAmount)) {
                                                        DeviceLink.callback.notifyFlagD(true);
                                                    }
                                                    else if (Arrays.equals(cancelledCommand, CommandCodes.command8206)) {
                                                        DeviceLink.callback.notifyDataEvent(BBDeviceController.DataType.CANCEL, null);
                                                    }
                                                    else {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                    }
                                                    break;
                                                }
                                                case 1: {
                                                    if (Arrays.equals(cancelledCommand, CommandCodes.checkCard)) {
                                                        DeviceLink.callback.notifyFlagC(false);
                                                        break;
                                                    }
                                                    if (Arrays.equals(cancelledCommand, CommandCodes.command8116)) {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                                                        break;
                                                    }
                                                    if (Arrays.equals(cancelledCommand, CommandCodes.command8114)) {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                                                        break;
                                                    }
                                                    if (Arrays.equals(cancelledCommand, CommandCodes.command8200)) {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                                                        break;
                                                    }
                                                    if (Arrays.equals(cancelledCommand, CommandCodes.setTag)) {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                                                        break;
                                                    }
                                                    if (Arrays.equals(cancelledCommand, CommandCodes.setAmount)) {
                                                        DeviceLink.callback.notifyFlagD(false);
                                                        break;
                                                    }
                                                    if (Arrays.equals(cancelledCommand, CommandCodes.command8206)) {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.CMD_NOT_AVAILABLE);
                                                        break;
                                                    }
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                    break;
                                                }
                                                default: {
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                    break;
                                                }
                                            }
                                        }
                                        catch (Exception ex) {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                        }
                                    }
                                    else {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command000F)) {
                                    // Response to an upload part or, while no upload runs, a plain
                                    // DF2C result for notifyTextG. During an upload each response
                                    // is stored under its part's tag id and the next part is sent;
                                    // only the last part's response is tested for 9000.
                                    final String responseValue = TlvParser.find(tlvList, "DF2C").value;
                                    final String tagDf2e = TlvParser.find(tlvList, "DF2E").value;
                                    if (responseValue == null) {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                    else if (!DeviceLink.firmwareUploadActive) {
                                        DeviceLink.callback.notifyTextG(responseValue);
                                    }
                                    else {
                                        // Worked through with three parts: the responses to parts
                                        // 0 and 1 store their result and send parts 1 and 2; the
                                        // response to part 2 moves the index to 3, sends nothing
                                        // and falls into the final block.
                                        if (DeviceLink.firmwarePartIndex < DeviceLink.firmwareThirdParts.length) {
                                            DeviceLink.receivedResults.put(DeviceLink.tagIds[DeviceLink.firmwarePartIndex], responseValue);
                                            ++DeviceLink.firmwarePartIndex;
                                            if (DeviceLink.firmwarePartIndex < DeviceLink.firmwareThirdParts.length) {
                                                sendFirmwareSegment();
                                            }
                                        }
                                        // Later responses, to the extra parts, skip the block
                                        // above and come straight here, so each is stored under
                                        // the last tag id before the 9000 test decides whether to
                                        // send another part or report the table.
                                        if (DeviceLink.firmwarePartIndex >= DeviceLink.firmwareThirdParts.length) {
                                            DeviceLink.receivedResults.put(DeviceLink.tagIds[DeviceLink.firmwarePartIndex - 1], responseValue);
                                            // "9000" is the success status word.
                                            if (!responseValue.endsWith("9000")) {
                                                DeviceLink.callback.notifyTableF(DeviceLink.receivedResults);
                                            }
                                            else {
                                                sendNextExtraPart();
                                            }
                                        }
                                    }
                                }
                                else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command022D)) {
                                    // The whole payload is passed as hex to the OTA controller
                                    // instance; anything it throws, errors included, becomes
                                    // UNKNOWN.
                                    final String otaData = HexUtil.toHex(commandFrame.getData());
                                    try {
                                        BBDeviceOTAController.getInstance(null, null).internalFunction1(false, otaData);
                                    }
                                    catch (Throwable t) {
                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                    }
                                }
                                else if (!Arrays.equals(commandFrame.getCommand(), CommandCodes.command0105)) {
                                    if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command027E)) {
                                        // Chunk request or status report, answered with 827F. The
                                        // status path needs DF1A and DF1B: any DF1A other than 00
                                        // counts as true, and DF1B is a hex count, so 0A is 10.
                                        final String flagValue = TlvParser.find(tlvList, "DF1A").value;
                                        final String countValue = TlvParser.find(tlvList, "DF1B").value;
                                        final String indexValue = TlvParser.find(tlvList, "DF8222").value;
                                        if (indexValue != null) {
                                            // DF8222 is parsed as hex, as it was sent. A nonzero
                                            // index only asks for that chunk. Index 0, or no
                                            // index, is a status request handled below.
                                            final int index = Integer.parseInt(indexValue, 16);
                                            if (index != 0) {
                                                sendCommand(CommandCodes.command827F, (byte)0);
                                                sendFirmwareChunk(index);
                                                return;
                                            }
                                        }
                                        if (flagValue == null || countValue == null) {
                                            sendCommand(CommandCodes.command827F, (byte)12);
                                            return;
                                        }
                                        final boolean flag = !flagValue.equalsIgnoreCase("00");
                                        final int count = Integer.parseInt(countValue, 16);
                                        sendCommand(CommandCodes.command827F, (byte)0);
                                        if (!silent) {
                                            DeviceLink.callback.notifyStatusFlag(count, flag);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0273)) {
                                        // DF52 maps to a StateType, and only states other than
                                        // SUCCESS reach the callback; nothing is acknowledged. A
                                        // missing DF52 or an unknown value gives UNKNOWN.
                                        final String stateValue = TlvParser.find(tlvList, "DF52").value;
                                        if (stateValue != null) {
                                            BBDeviceController.StateType stateType = null;
                                            switch (Integer.parseInt(stateValue, 16)) {
                                                case 0: {
                                                    stateType = BBDeviceController.StateType.SUCCESS;
                                                    break;
                                                }
                                                case 1: {
                                                    stateType = BBDeviceController.StateType.NO_PAPER;
                                                    break;
                                                }
                                                case 2: {
                                                    stateType = BBDeviceController.StateType.WRONG_CMD;
                                                    break;
                                                }
                                                case 3: {
                                                    stateType = BBDeviceController.StateType.OVERHEAT;
                                                    break;
                                                }
                                                case 4: {
                                                    stateType = BBDeviceController.StateType.BUSY;
                                                    break;
                                                }
                                                default: {
                                                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                    return;
                                                }
                                            }
                                            if (stateType != BBDeviceController.StateType.SUCCESS) {
                                                DeviceLink.callback.notifyStateEvent(stateType);
                                            }
                                        }
                                        else {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0D44)) {
                                        // Same mapping as 0273, but answered with 8D45, and
                                        // SUCCESS is reported through the U event; unknown or
                                        // missing values get status 12.
                                        final String stateValue = TlvParser.find(tlvList, "DF52").value;
                                        BBDeviceController.StateType stateType;
                                        if (stateValue != null) {
                                            switch (Integer.parseInt(stateValue, 16)) {
                                                case 0: {
                                                    stateType = BBDeviceController.StateType.SUCCESS;
                                                    break;
                                                }
                                                case 1: {
                                                    stateType = BBDeviceController.StateType.NO_PAPER;
                                                    break;
                                                }
                                                case 2: {
                                                    stateType = BBDeviceController.StateType.WRONG_CMD;
                                                    break;
                                                }
                                                case 3: {
                                                    stateType = BBDeviceController.StateType.OVERHEAT;
                                                    break;
                                                }
                                                case 4: {
                                                    stateType = BBDeviceController.StateType.BUSY;
                                                    break;
                                                }
                                                default: {
                                                    sendCommand(CommandCodes.command8D45, (byte)12);
                                                    return;
                                                }
                                            }
                                            sendCommand(CommandCodes.command8D45, (byte)0);
                                            if (stateType != BBDeviceController.StateType.SUCCESS) {
                                                if (!silent) {
                                                    DeviceLink.callback.notifyStateEvent(stateType);
                                                }
                                            }
                                            else if (!silent) {
                                                DeviceLink.callback.notifyUEvent();
                                            }
                                        }
                                        else {
                                            sendCommand(CommandCodes.command8D45, (byte)12);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0281)) {
                                        // Cancel notice: DF35 0 reports notifyFlagText(false, ""),
                                        // 1 and a missing DF35 do nothing, and other values give
                                        // UNKNOWN.
                                        final String cancelFlag = TlvParser.find(tlvList, "DF35").value;
                                        if (cancelFlag != null) {
                                            try {
                                                switch (Integer.parseInt(cancelFlag, 16)) {
                                                    case 0: {
                                                        DeviceLink.callback.notifyFlagText(false, "");
                                                        break;
                                                    }
                                                    case 1: {
                                                        break;
                                                    }
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        break;
                                                    }
                                                }
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0248)) {
                                        // DE 0 or 1 is acknowledged with 8249 and passed on with
                                        // the DF7E text, empty when absent.
                                        final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                        final String textValue = TlvParser.find(tlvList, "DF7E").value;
                                        if (resultFlag != null) {
                                            try {
                                                boolean success = false;
                                                switch (Integer.parseInt(resultFlag, 16)) {
                                                    case 0: {
                                                        success = true;
                                                        break;
                                                    }
                                                    case 1: {
                                                        success = false;
                                                        break;
                                                    }
                                                    default: {
                                                        sendCommand(CommandCodes.command8249, (byte)12);
                                                        return;
                                                    }
                                                }
                                                sendCommand(CommandCodes.command8249, (byte)0);
                                                String text;
                                                if (textValue == null) {
                                                    text = "";
                                                }
                                                else {
                                                    text = textValue;
                                                }
                                                if (!silent) {
                                                    DeviceLink.callback.notifyFlagText(success, text);
                                                }
                                            }
                                            catch (Exception ex) {
                                                sendCommand(CommandCodes.command8249, (byte)12);
                                            }
                                        }
                                        else {
                                            sendCommand(CommandCodes.command8249, (byte)12);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0C3B)) {
                                        // DF35 0 reports a null list through notifyStringsB; 1 and
                                        // a missing DF35 do nothing.
                                        final String cancelFlag = TlvParser.find(tlvList, "DF35").value;
                                        if (cancelFlag != null) {
                                            try {
                                                switch (Integer.parseInt(cancelFlag, 16)) {
                                                    case 0: {
                                                        DeviceLink.callback.notifyStringsB(null);
                                                        break;
                                                    }
                                                    case 1: {
                                                        break;
                                                    }
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        break;
                                                    }
                                                }
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0276)) {
                                        // Menu items arrive one per frame. DE 0 and 1 are both
                                        // accepted and acknowledged with 8277; each non-empty DF7F
                                        // is appended to menuItems, and an empty or missing one
                                        // sends every collected item as an array. Other DE values
                                        // get status 12 and add nothing.
                                        final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                        final String itemValue = TlvParser.find(tlvList, "DF7F").value;
                                        if (resultFlag != null) {
                                            try {
                                                switch (Integer.parseInt(resultFlag, 16)) {
                                                    default: {
                                                        sendCommand(CommandCodes.command8277, (byte)12);
                                                        return;
                                                    }
                                                    case 1:
                                                    case 0: {
                                                        sendCommand(CommandCodes.command8277, (byte)0);
                                                        String item;
                                                        if (itemValue == null) {
                                                            item = "";
                                                        }
                                                        else {
                                                            item = itemValue;
                                                        }
                                                        // An empty item ends the list.
                                                        if (item.equals("")) {
                                                            // The items are copied into the array in the order
                                                            // they arrived.
                                                            final String[] items = new String[DeviceLink.menuItems.size()];
                                                            for (int i = 0; i < DeviceLink.menuItems.size(); ++i) {
                                                                items[i] = (String)DeviceLink.menuItems.get(i);
                                                            }
                                                            if (!silent) {
                                                                DeviceLink.callback.notifyStringsB(items);
                                                                return;
                                                            }
                                                            return;
                                                        }
                                                        else {
                                                            DeviceLink.menuItems.add(item);
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                            catch (Exception ex) {
                                                sendCommand(CommandCodes.command8277, (byte)12);
                                            }
                                        }
                                        else {
                                            sendCommand(CommandCodes.command8277, (byte)12);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0C37)) {
                                        // Same cancel handling as 0C3B, reported through
                                        // notifyStrings.
                                        final String cancelFlag = TlvParser.find(tlvList, "DF35").value;
                                        if (cancelFlag != null) {
                                            try {
                                                switch (Integer.parseInt(cancelFlag, 16)) {
                                                    case 0: {
                                                        DeviceLink.callback.notifyStrings(null);
                                                        break;
                                                    }
                                                    case 1: {
                                                        break;
                                                    }
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        break;
                                                    }
                                                }
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command027A)) {
                                        // Same item collection as 0276, acknowledged with 827B and
                                        // finished through notifyStrings; both branches append to
                                        // the same menuItems list.
                                        final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                        final String itemValue = TlvParser.find(tlvList, "DF7F").value;
                                        if (resultFlag != null) {
                                            try {
                                                switch (Integer.parseInt(resultFlag, 16)) {
                                                    default: {
                                                        sendCommand(CommandCodes.command827B, (byte)12);
                                                        return;
                                                    }
                                                    case 1:
                                                    case 0: {
                                                        sendCommand(CommandCodes.command827B, (byte)0);
                                                        String item;
                                                        if (itemValue == null) {
                                                            item = "";
                                                        }
                                                        else {
                                                            item = itemValue;
                                                        }
                                                        // An empty item ends the list.
                                                        if (item.equals("")) {
                                                            final String[] items = new String[DeviceLink.menuItems.size()];
                                                            for (int i = 0; i < DeviceLink.menuItems.size(); ++i) {
                                                                items[i] = (String)DeviceLink.menuItems.get(i);
                                                            }
                                                            if (!silent) {
                                                                DeviceLink.callback.notifyStrings(items);
                                                                return;
                                                            }
                                                            return;
                                                        }
                                                        else {
                                                            DeviceLink.menuItems.add(item);
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                            catch (Exception ex) {
                                                sendCommand(CommandCodes.command827B, (byte)12);
                                            }
                                        }
                                        else {
                                            sendCommand(CommandCodes.command827B, (byte)12);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0283)) {
                                        // DE 0 passes the entries converted by toRecordList to
                                        // notifyListB; DE 1 passes null.
                                        final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                        if (resultFlag != null) {
                                            try {
                                                boolean success = false;
                                                switch (Integer.parseInt(resultFlag, 16)) {
                                                    case 0: {
                                                        success = true;
                                                        break;
                                                    }
                                                    case 1: {
                                                        success = false;
                                                        break;
                                                    }
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        return;
                                                    }
                                                }
                                                if (success) {
                                                    DeviceLink.callback.notifyListB(HexUtil.toRecordList(tlvList));
                                                }
                                                else {
                                                    DeviceLink.callback.notifyListB(null);
                                                }
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                        else {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0285)) {
                                        // On success only the first converted record is reported,
                                        // cast to ActionType; a failure or an empty list reports
                                        // null.
                                        final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                        if (resultFlag != null) {
                                            try {
                                                boolean success = false;
                                                switch (Integer.parseInt(resultFlag, 16)) {
                                                    case 0: {
                                                        success = true;
                                                        break;
                                                    }
                                                    case 1: {
                                                        success = false;
                                                        break;
                                                    }
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        return;
                                                    }
                                                }
                                                final List records = HexUtil.toRecordList(tlvList);
                                                if (success && records.size() > 0) {
                                                    DeviceLink.callback.notifyAction((BBDeviceController.ActionType)records.get(0));
                                                }
                                                else {
                                                    DeviceLink.callback.notifyAction(null);
                                                }
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                        else {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0287)) {
                                        // A success passes DF824A, which is null when that tag is
                                        // absent; a failure passes an empty string.
                                        final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                        final String tagValue = TlvParser.find(tlvList, "DF824A").value;
                                        if (resultFlag != null) {
                                            try {
                                                boolean success = false;
                                                switch (Integer.parseInt(resultFlag, 16)) {
                                                    case 0: {
                                                        success = true;
                                                        break;
                                                    }
                                                    case 1: {
                                                        success = false;
                                                        break;
                                                    }
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        return;
                                                    }
                                                }
                                                if (success) {
                                                    DeviceLink.callback.notifyTextF(tagValue);
                                                }
                                                else {
                                                    DeviceLink.callback.notifyTextF("");
                                                }
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                        else {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0201)) {
                                        // DE 0 or 1 becomes notifyFlagE(true) or
                                        // notifyFlagE(false); there is no acknowledgement.
                                        final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                        if (resultFlag != null) {
                                            try {
                                                boolean success = false;
                                                switch (Integer.parseInt(resultFlag, 16)) {
                                                    case 0: {
                                                        success = true;
                                                        break;
                                                    }
                                                    case 1: {
                                                        success = false;
                                                        break;
                                                    }
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        return;
                                                    }
                                                }
                                                if (success) {
                                                    DeviceLink.callback.notifyFlagE(true);
                                                }
                                                else {
                                                    DeviceLink.callback.notifyFlagE(false);
                                                }
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                        else {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0289)) {
                                        // A success reports the entries as a table built by
                                        // toTagTable; a failure reports null.
                                        final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                        if (resultFlag != null) {
                                            try {
                                                boolean success = false;
                                                switch (Integer.parseInt(resultFlag, 16)) {
                                                    case 0: {
                                                        success = true;
                                                        break;
                                                    }
                                                    case 1: {
                                                        success = false;
                                                        break;
                                                    }
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        return;
                                                    }
                                                }
                                                if (success) {
                                                    DeviceLink.callback.notifyTableC(HexUtil.toTagTable(tlvList));
                                                }
                                                else {
                                                    DeviceLink.callback.notifyTableC(null);
                                                }
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                        else {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command028B)) {
                                        // A success writes back every entry except DE as name,
                                        // path and value in order, the same format as the 0253
                                        // branch; a failure reports an empty string.
                                        final String resultFlag = TlvParser.find(tlvList, "DE").value;
                                        if (resultFlag != null) {
                                            try {
                                                boolean success = false;
                                                switch (Integer.parseInt(resultFlag, 16)) {
                                                    case 0: {
                                                        success = true;
                                                        break;
                                                    }
                                                    case 1: {
                                                        success = false;
                                                        break;
                                                    }
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        return;
                                                    }
                                                }
                                                if (success) {
                                                    String tlvText = "";
                                                    for (int i = 0; i < tlvList.size(); ++i) {
                                                        final TlvEntry tlvEntry = (TlvEntry)tlvList.get(i);
                                                        String updated = tlvText;
                                                        if (!tlvEntry.name.equalsIgnoreCase("DE")) {
                                                            updated = tlvText + tlvEntry.name + tlvEntry.path + tlvEntry.value;
                                                        }
                                                        tlvText = updated;
                                                    }
                                                    DeviceLink.callback.notifyTextD(tlvText);
                                                    return;
                                                }
                                                DeviceLink.callback.notifyTextD("");
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                        else {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command020D)) {
                                        // These three requests skip entry parsing: a payload of
                                        // exactly one zero byte is answered with a new pending
                                        // reply and a fresh retry count, 820C here and 8214 and
                                        // 8218 below; any other payload raises the P event.
                                        if (commandFrame.getData().length == 1 && commandFrame.getData()[0] == 0) {
                                            String payload = HexUtil.valueToHex(null, byte[].class);
                                            if (payload == null) {
                                                payload = "";
                                            }
                                            DeviceLink.retryCount = 0;
                                            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command820C, (byte)0, (byte)0, HexUtil.toBytes(payload));
                                            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
                                        }
                                        else {
                                            DeviceLink.callback.notifyPEvent();
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0215)) {
                                        if (commandFrame.getData().length == 1 && commandFrame.getData()[0] == 0) {
                                            String payload = HexUtil.valueToHex(null, byte[].class);
                                            if (payload == null) {
                                                payload = "";
                                            }
                                            DeviceLink.retryCount = 0;
                                            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8214, (byte)0, (byte)0, HexUtil.toBytes(payload));
                                            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
                                        }
                                        else {
                                            DeviceLink.callback.notifyPEvent();
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0219)) {
                                        if (commandFrame.getData().length == 1 && commandFrame.getData()[0] == 0) {
                                            String payload = HexUtil.valueToHex(null, byte[].class);
                                            if (payload == null) {
                                                payload = "";
                                            }
                                            DeviceLink.retryCount = 0;
                                            DeviceLink.pendingFrame = new CommandFrame(CommandCodes.command8218, (byte)0, (byte)0, HexUtil.toBytes(payload));
                                            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
                                        }
                                        else {
                                            DeviceLink.callback.notifyPEvent();
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0D43)) {
                                        // Both cases raise the P event, and 0D43 is never
                                        // answered.
                                        if (commandFrame.getData().length == 1 && commandFrame.getData()[0] == 0) {
                                            DeviceLink.callback.notifyPEvent();
                                        }
                                        else {
                                            DeviceLink.callback.notifyPEvent();
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0010)) {
                                        // Resends pendingFrame itself, not a copy, and without
                                        // touching retryCount, when its second command byte is
                                        // even: a pending command ending in 0E goes out again,
                                        // while an odd second byte, or nothing pending, raises the
                                        // P event. pendingFrame is still set because
                                        // processReceived does not clear it for 0010.
                                        if (DeviceLink.pendingFrame != null && DeviceLink.pendingFrame.getCommand()[1] % 2 == 0) {
                                            DeviceLink.session.enqueueCommand(DeviceLink.pendingFrame);
                                        }
                                        else {
                                            DeviceLink.callback.notifyPEvent();
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0C33)) {
                                        // Self-test notice: DF8231 from 0 to 12 picks the test
                                        // kind and DF8232 its data, empty when absent. No
                                        // acknowledgement is sent and the callback runs even when
                                        // silent; other kinds or a missing DF8231 give UNKNOWN.
                                        final String testTypeValue = TlvParser.find(tlvList, "DF8231").value;
                                        final String testDataValue = TlvParser.find(tlvList, "DF8232").value;
                                        if (testTypeValue != null) {
                                            try {
                                                final int testType = Integer.parseInt(testTypeValue, 16);
                                                BBDeviceController.EventKind defaultKind = BBDeviceController.EventKind.TEST_UID;
                                                BBDeviceController.EventKind eventKind;
                                                switch (testType) {
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        return;
                                                    }
                                                    case 0: {
                                                        eventKind = BBDeviceController.EventKind.TEST_UID;
                                                        break;
                                                    }
                                                    case 1: {
                                                        eventKind = BBDeviceController.EventKind.TEST_BUZZER;
                                                        break;
                                                    }
                                                    case 2: {
                                                        eventKind = BBDeviceController.EventKind.TEST_KEYPAD;
                                                        break;
                                                    }
                                                    case 3: {
                                                        eventKind = BBDeviceController.EventKind.TEST_LCD;
                                                        break;
                                                    }
                                                    case 4: {
                                                        eventKind = BBDeviceController.EventKind.TEST_ICC;
                                                        break;
                                                    }
                                                    case 5: {
                                                        eventKind = BBDeviceController.EventKind.TEST_MAGHEAD;
                                                        break;
                                                    }
                                                    case 6: {
                                                        eventKind = BBDeviceController.EventKind.TEST_LED;
                                                        break;
                                                    }
                                                    case 7: {
                                                        eventKind = BBDeviceController.EventKind.TEST_EXTFLASH;
                                                        break;
                                                    }
                                                    case 8: {
                                                        eventKind = BBDeviceController.EventKind.TEST_NFC;
                                                        break;
                                                    }
                                                    case 9: {
                                                        eventKind = BBDeviceController.EventKind.TEST_BLUETOOTH;
                                                        break;
                                                    }
                                                    case 10: {
                                                        eventKind = BBDeviceController.EventKind.TEST_TAMPER;
                                                        break;
                                                    }
                                                    case 11: {
                                                        eventKind = BBDeviceController.EventKind.TEST_SAMCARD;
                                                        break;
                                                    }
                                                    case 12: {
                                                        eventKind = BBDeviceController.EventKind.TEST_GPIO;
                                                        break;
                                                    }
                                                }
                                                String testData;
                                                if (testDataValue == null) {
                                                    testData = "";
                                                }
                                                else {
                                                    testData = testDataValue;
                                                }
                                                DeviceLink.callback.notifyTextResult(eventKind, testData);
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                        else {
                                            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                        }
                                    }
                                    else if (Arrays.equals(commandFrame.getCommand(), CommandCodes.command0210)) {
                                        // Self-test result: DF8231 picks the test and DF8233 the
                                        // outcome from 0 to 4, and an unknown value in either
                                        // gives UNKNOWN. The result is acknowledged with 8211 and
                                        // reported unless silent. If either tag is missing,
                                        // nothing is sent or reported.
                                        final String testTypeValue = TlvParser.find(tlvList, "DF8231").value;
                                        final String testResultValue = TlvParser.find(tlvList, "DF8233").value;
                                        String testDataValue = TlvParser.find(tlvList, "DF8232").value;
                                        if (testTypeValue != null && testResultValue != null) {
                                            try {
                                                final int testType = Integer.parseInt(testTypeValue, 16);
                                                BBDeviceController.EventKind defaultKind = BBDeviceController.EventKind.TEST_UID;
                                                BBDeviceController.EventKind eventKind;
                                                switch (testType) {
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        return;
                                                    }
                                                    case 0: {
                                                        eventKind = BBDeviceController.EventKind.TEST_UID;
                                                        break;
                                                    }
                                                    case 1: {
                                                        eventKind = BBDeviceController.EventKind.TEST_BUZZER;
                                                        break;
                                                    }
                                                    case 2: {
                                                        eventKind = BBDeviceController.EventKind.TEST_KEYPAD;
                                                        break;
                                                    }
                                                    case 3: {
                                                        eventKind = BBDeviceController.EventKind.TEST_LCD;
                                                        break;
                                                    }
                                                    case 4: {
                                                        eventKind = BBDeviceController.EventKind.TEST_ICC;
                                                        break;
                                                    }
                                                    case 5: {
                                                        eventKind = BBDeviceController.EventKind.TEST_MAGHEAD;
                                                        break;
                                                    }
                                                    case 6: {
                                                        eventKind = BBDeviceController.EventKind.TEST_LED;
                                                        break;
                                                    }
                                                    case 7: {
                                                        eventKind = BBDeviceController.EventKind.TEST_EXTFLASH;
                                                        break;
                                                    }
                                                    case 8: {
                                                        eventKind = BBDeviceController.EventKind.TEST_NFC;
                                                        break;
                                                    }
                                                    case 9: {
                                                        eventKind = BBDeviceController.EventKind.TEST_BLUETOOTH;
                                                        break;
                                                    }
                                                    case 10: {
                                                        eventKind = BBDeviceController.EventKind.TEST_TAMPER;
                                                        break;
                                                    }
                                                    case 11: {
                                                        eventKind = BBDeviceController.EventKind.TEST_SAMCARD;
                                                        break;
                                                    }
                                                    case 12: {
                                                        eventKind = BBDeviceController.EventKind.TEST_GPIO;
                                                        break;
                                                    }
                                                }
                                                final int testResult = Integer.parseInt(testResultValue, 16);
                                                BBDeviceController.EventSubtype defaultSubtype = BBDeviceController.EventSubtype.SUCCESS;
                                                BBDeviceController.EventSubtype eventSubtype;
                                                switch (testResult) {
                                                    default: {
                                                        DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                                        return;
                                                    }
                                                    case 0: {
                                                        eventSubtype = BBDeviceController.EventSubtype.SUCCESS;
                                                        break;
                                                    }
                                                    case 1: {
                                                        eventSubtype = BBDeviceController.EventSubtype.FAIL;
                                                        break;
                                                    }
                                                    case 2: {
                                                        eventSubtype = BBDeviceController.EventSubtype.CANCEL;
                                                        break;
                                                    }
                                                    case 3: {
                                                        eventSubtype = BBDeviceController.EventSubtype.TIMEOUT;
                                                        break;
                                                    }
                                                    case 4: {
                                                        eventSubtype = BBDeviceController.EventSubtype.NOT_DEFINE;
                                                        break;
                                                    }
                                                }
                                                this.sendCommand(CommandCodes.command8211, (byte)0);
                                                if (testDataValue == null) {
                                                    testDataValue = "";
                                                }
                                                if (!silent) {
                                                    DeviceLink.callback.notifyTypedEvent(eventKind, eventSubtype, testDataValue);
                                                }
                                            }
                                            catch (Exception ex) {
                                                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.UNKNOWN);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs a SendOnlineResultTask with the text on a new thread and returns without waiting.
     */
    protected final void sendDataAsync(final String data) {
        new Thread(new SendOnlineResultTask(this, data)).start();
    }

    /**
     * Hands the table to a SetAmountTask on its own thread; unlike startTransaction it does no
     * checks here and returns nothing.
     */
    protected final void sendParametersAsync(final Hashtable data) {
        new Thread(new SetAmountTask(this, data)).start();
    }

    /**
     * Runs a VerifyIdResultTask with the option on a new thread.
     */
    protected final void sendOptionAsync(final boolean option) {
        new Thread(new VerifyIdResultTask(this, option)).start();
    }

    /**
     * Runs a SetTerminalTimeTask with the value on a new thread.
     */
    protected final void sendValueAsync(final String value) {
        new Thread(new SetTerminalTimeTask(this, value)).start();
    }

    /**
     * Hands the table to a CheckCardTask on its own thread and returns at once.
     */
    protected final void sendOptionsAsync(final Hashtable data) {
        new Thread(new CheckCardTask(this, data)).start();
    }

    /**
     * Starts a RequestKsnTask on a new thread; no arguments are passed besides this instance.
     */
    protected final void requestInfoAsync() {
        new Thread(new RequestKsnTask(this)).start();
    }

    /**
     * Hands the table to a FramedCheckCardTask on a new thread.
     */
    protected final void sendInputDataAsync(final Hashtable data) {
        new Thread(new FramedCheckCardTask(this, data)).start();
    }

    /**
     * Starts a PromptSetTagTask on a new thread.
     */
    protected final void requestStatusAsync() {
        new Thread(new PromptSetTagTask(this)).start();
    }

    /**
     * Runs a SendPhonePinTask with the input on a new thread.
     */
    protected final void sendInputAsync(final String input) {
        new Thread(new SendPhonePinTask(this, input)).start();
    }

    /**
     * Hands the table to a StartTransactionTask on a new thread, without the amount checks
     * startTransaction makes.
     */
    protected final void sendConfigAsync(final Hashtable data) {
        new Thread(new StartTransactionTask(this, data)).start();
    }

    /**
     * Starts a DisplayTextTask on a new thread.
     */
    protected final void requestStateAsync() {
        new Thread(new DisplayTextTask(this)).start();
    }

    /**
     * Hands the table to a SelectApplicationTask on a new thread.
     */
    protected final void sendArgumentsAsync(final Hashtable data) {
        new Thread(new SelectApplicationTask(this, data)).start();
    }

    /**
     * Starts a ShowTextTask on a new thread.
     */
    protected final void requestDataAsync() {
        new Thread(new ShowTextTask(this)).start();
    }

    /**
     * Checks the link, builds the amount text and either holds it or sends it on a thread,
     * returning true once accepted. An amount or a cashback amount is required; currencyCode and
     * transactionType go to buildAmountTlv as given, and a null result, a failed DF32 conversion
     * or any exception becomes INPUT_INVALID with false. Link failures also return false, after an
     * error report or a session reset.
     */
    protected final boolean startTransaction(final Hashtable hashtable) {
        if (DeviceLink.session == null) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.COMM_LINK_UNINITIALIZED);
            return false;
        }
        if (!DeviceLink.callback.isReady()) {
            DeviceLink.callback.resetSession();
            return false;
        }
        String s;
        try {
            final Object amount = hashtable.get("amount");
            final Object cashbackAmount = hashtable.get("cashbackAmount");
            if (amount == null && cashbackAmount == null) {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                return false;
            }
            final String amountTlv = HexUtil.buildAmountTlv(amount, cashbackAmount, hashtable.get("currencyCode"), hashtable.get("transactionType"));
            if (amountTlv == null) {
                DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                return false;
            }
            // Currency characters, when given, follow the amount text as a DF32 entry.
            s = "" + amountTlv;
            final Object currencyCharacters = hashtable.get("currencyCharacters");
            if (currencyCharacters != null) {
                final String currencyTlv = HexUtil.toTlv(currencyCharacters, "DF32");
                if (currencyTlv == null) {
                    DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
                    return false;
                }
                s += currencyTlv;
            }
        }
        catch (Exception ex) {
            DeviceLink.callback.notifyError(BBDeviceController.ErrorCode.INPUT_INVALID);
            return false;
        }
        // Over audio the amount is held until the device asks for it.
        if (!DeviceLink.pendingTransactionStart && DeviceLink.session.getConnectionType() == BBDeviceController.WorkMode.AUDIO) {
            DeviceLink.pendingAmountText = s;
        }
        else {
            // Once the device has asked for an amount, or on any link other than audio, the text
            // goes out through a SendAmountTask; true is returned before that thread runs.
            new Thread(new SendAmountTask(this, s)).start();
        }
        return true;
    }

    /**
     * Starts a RequestKeypadInputTask on a new thread.
     */
    protected final void requestReportAsync() {
        new Thread(new RequestKeypadInputTask(this)).start();
    }

    /**
     * Hands the table to a PinEntryTask on a new thread.
     */
    protected final void sendPropertiesAsync(final Hashtable data) {
        new Thread(new PinEntryTask(this, data)).start();
    }

    /**
     * Starts a ShowMessageTask on a new thread.
     */
    protected final void requestResetAsync() {
        new Thread(new ShowMessageTask(this)).start();
    }

    /**
     * Hands the table to a SetTagsTask on a new thread.
     */
    protected final void sendFieldsAsync(final Hashtable data) {
        new Thread(new SetTagsTask(this, data)).start();
    }

    /**
     * Starts a ResetLinkStateTask on a new thread.
     */
    protected final void requestSyncAsync() {
        new Thread(new ResetLinkStateTask(this)).start();
    }

    /**
     * Hands the table to an EncryptDataTask on a new thread.
     */
    protected final void sendAttributesAsync(final Hashtable data) {
        new Thread(new EncryptDataTask(this, data)).start();
    }

    /**
     * Starts an InitializeTask on a new thread.
     */
    protected final void requestCheckAsync() {
        new Thread(new InitializeTask(this)).start();
    }

    /**
     * Starts a DisableBypassTask on a new thread.
     */
    protected final void requestQueryAsync() {
        new Thread(new DisableBypassTask(this)).start();
    }

    /**
     * Starts an EnableBypassTask on a new thread.
     */
    protected final void requestUpdateAsync() {
        new Thread(new EnableBypassTask(this)).start();
    }

    /**
     * Starts a PowerOnIccTask on a new thread.
     */
    protected final void requestPollAsync() {
        new Thread(new PowerOnIccTask(this)).start();
    }

    /**
     * Stops any audio session on the calling thread before the cancel task starts, so that stop
     * always comes first.
     */
    protected final void cancelAsync() {
        if (BBDeviceController.audioSession != null) {
            BBDeviceController.audioSession.stop();
        }
        new Thread(new CancelCheckCardTask(this)).start();
    }

    /**
     * Runs an AbortTask on a new thread; unlike cancelAsync, it leaves any audio session running.
     */
    protected final void requestFinishAsync() {
        new Thread(new AbortTask(this)).start();
    }
}
