/*
 * Tree row data whose _id, parentId, name and code fields carry TreeNode annotations for runtime
 * lookup; length and desc are never set here.
 */
package com.veldalin.pordine.tree;

public class FileBean {
	@TreeNodeId
	private  int _id;
	@TreeNodePid
	private int parentId;
	@TreeNodeLabel
	private  String name;
	@TreeNodeCode
	private String code;
	
	private long length;
	private String desc;
	public FileBean(int _id, int parentId, String name, String code) {
		super();
		this._id = _id;
		this.parentId = parentId;
		this.name = name;
		this.code = code;
	}


}
