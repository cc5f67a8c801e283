package com.sydedex.office;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import com.sydedex.office.db.DBFileImporter;
import com.sydedex.office.db.DBHelper;
import com.sydedex.office.db.dao.StaffListDAO;
import com.sydedex.office.net.response.StaffListResponseBean.Staff;

/** SD 卡上的数据库: 从 assets 复制 weioffic.db，DBHelper 打开并查询，StaffListDAO 读写 StaffList 表 */
public class SdCardDatabaseTest extends AppTest {

	private final Context mContext = RuntimeEnvironment.getApplication();

	private static Staff staff(String userId, String name, String phone) {
		Staff s = new Staff();
		s.setUserId(userId);
		s.setUserName(name);
		s.setPhone(phone);
		s.setGroupNm("销售部");
		s.setFirstLetter("Z");
		return s;
	}

	@Test
	public void databaseCopiedFromAssetsIsOpenedAndQueried() throws Exception {
		DBHelper db = new DBHelper(mContext);
		db.deleteSingleDatabase(Const.DB_DBFILENAME);
		assertEquals(DBHelper.DB_NOTEXIST, db.open(Const.DB_DBFILENAME));

		assertTrue(new DBFileImporter(mContext).importDB(Const.DB_DBFILENAME));
		File copy = new File(DBHelper.DB_PATH, Const.DB_DBFILENAME);
		assertArrayEquals(mContext.getAssets().open(Const.DB_DBFILENAME).readAllBytes(),
				Files.readAllBytes(copy.toPath()));

		assertEquals(DBHelper.DB_OPEN_SUCESS, db.open(Const.DB_DBFILENAME));
		Cursor c = db.rawQuery("select count(*) from StaffList", null);
		assertTrue(c.moveToFirst());
		assertEquals(0, c.getInt(0));
		c.close();
		db.close();
		assertFalse(db.isOpen());

		// 没有这个资源文件: 复制失败
		assertFalse(new DBFileImporter(mContext).importDB("none.db"));
	}

	@Test
	public void staffListIsWrittenReadAndDeleted() throws Exception {
		assertTrue(new DBFileImporter(mContext).importDB(Const.DB_DBFILENAME));
		StaffListDAO dao = new StaffListDAO(mContext);

		assertEquals(2, dao.insertStaffList(Arrays.asList(staff("2001", "张三", "13100000001"),
				staff("2002", "李四", "13100000002"))));

		List<Staff> read = dao.getAreaList("2002");
		assertEquals(1, read.size());
		assertEquals("李四", read.get(0).getUserName());
		assertEquals("13100000002", read.get(0).getPhone());
		assertEquals("销售部", read.get(0).getGroupNm());

		assertTrue(dao.deleteAllStaff("2002"));
		assertTrue(dao.getAreaList("2002").isEmpty());
		assertEquals(1, dao.getAreaList("2001").size());
	}
}
