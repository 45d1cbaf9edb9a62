// Stand-in for Minecraft's PacketCodecs (class_9135): field_48554 is STRING, a length then UTF-8 bytes.
package net.minecraft;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public interface class_9135 {
    class_9139<ByteBuf, String> field_48554 = new class_9139<>() {
        @Override
        public String decode(ByteBuf buf) {
            return buf.readCharSequence(buf.readInt(), StandardCharsets.UTF_8).toString();
        }

        @Override
        public void encode(ByteBuf buf, String value) {
            byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
            // Int length here; the game uses a VarInt.
            buf.writeInt(bytes.length);
            buf.writeBytes(bytes);
        }
    };
}
