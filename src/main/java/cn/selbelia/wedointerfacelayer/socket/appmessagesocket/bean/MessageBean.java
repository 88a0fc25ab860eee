package cn.selbelia.wedointerfacelayer.socket.appmessagesocket.bean;

import java.util.List;

/**
 * 指令格式，由 SocketService 的调用者实现并在 tryConnect 时传入
 */
public abstract class MessageBean {

    /**
     * 从收到的数据开头截取一条完整指令
     *
     * @param data 已收到、尚未处理的数据
     * @return 开头的完整指令，数据不够一条时返回 null
     */
    public abstract byte[] cutData(List<Byte> data);

    /**
     * 处理一条截取到的指令
     */
    public abstract void dealCommand(byte[] command);
}
