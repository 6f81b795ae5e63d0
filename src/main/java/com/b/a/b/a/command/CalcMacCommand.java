/*
 * Parses the JSON parameter into KeyParams with Gson. It pairs a request built by
 * ShortFrameBuilder with a DualBlobResponse decoder that is given five Chinese status messages.
 */
package com.b.a.b.a.command;

import com.pos.transport.ApduCommand;
import com.renvatec.Decoder;
import com.renvatec.Frame;
import com.google.gson.Gson;

class CalcMacCommand
  implements ApduCommand
{
  private final String[] messages;
  KeyParams config;
  final MposXgdHandler owner;

  public CalcMacCommand(MposXgdHandler owner, String params)
  {
    this.owner = owner;
    this.messages = new String[] { "成功生成", "算法不支持", "密钥不存在", "其他错误", "未定义错误" };
    this.config = new Gson().fromJson(params, KeyParams.class);
  }

  @Override
  public Frame getRequest()
  {
    return new ShortFrameBuilder(this);
  }

  @Override
  public Decoder getResponse()
  {
    return new DualBlobResponse(this.messages);
  }
}
