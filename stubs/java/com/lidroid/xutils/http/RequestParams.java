/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry here: the fields and files of a multipart request. */
package com.lidroid.xutils.http;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	/** name and value (String or File) pairs, in the order added */
	private final List<Object[]> bodyParams = new ArrayList<Object[]>();

	public void addBodyParameter(String name, String value) {
		bodyParams.add(new Object[] { name, value });
	}

	public void addBodyParameter(String name, File file) {
		bodyParams.add(new Object[] { name, file });
	}

	/** Writes the parameters as a multipart/form-data body with that boundary. */
	public void writeMultipart(OutputStream out, String boundary) throws IOException {
		for (Object[] param : bodyParams) {
			String head = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + param[0] + "\"";
			if (param[1] instanceof File) {
				File file = (File) param[1];
				out.write((head + "; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				out.write(Files.readAllBytes(file.toPath()));
			} else {
				out.write((head + "\r\n\r\n" + param[1]).getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
	}
}
