/*
 * Lets the user build a chapter of dialogue entries. Each entry is text, an image or a voice clip,
 * spoken by a role chosen from a horizontal role bar. The activity serves as the presenter's view:
 * before calling presenter.sendText, sendImage or sendAudio, it fixes addPosition and the pending
 * payload, and the presenter reads them back through the getters. The same contentList, roleList
 * and roleMap instances are handed to both adapters and returned to the presenter, so changes to
 * them appear only after notifyContentChanged or notifyRoleChanged. Voice capture runs on its own
 * thread, and its results come back as messages on the static uiHandler.
 */
package com.landevan.duihuaedit.novel

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.SpannableString
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ListView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.cyue.reader5.R
import com.prirenix.app000005.account.AccountManager
import com.prirenix.app000005.common.api.ApiRequest
import com.prirenix.app000005.common.uibase.BaseActivity
import com.prirenix.app000005.common.utils.ToastUtils
import com.prirenix.app000005.common.utils.bindView
import com.prirenix.app000005.model.ShareInfo
import com.prirenix.app000005.common.utils.DialogUtils
import com.prirenix.app000005.common.utils.SoftKeyboardStateHelper
import com.landevan.duihuaedit.common.utils.StorageUtils
import com.landevan.duihuaedit.common.widget.FaceRelativeLayout
import com.landevan.duihuaedit.common.widget.LoadFailView
import com.landevan.duihuaedit.novel.audio.AudioPlayerHandler
import com.landevan.duihuaedit.novel.audio.AudioRecordHandler
import com.landevan.duihuaedit.novel.adapter.NovelEditAdapter
import com.landevan.duihuaedit.novel.adapter.RoleAdapter
import com.landevan.duihuaedit.novel.adapter.RoleIds
import com.landevan.duihuaedit.novel.bean.DuiHuaObject
import com.landevan.duihuaedit.novel.presenter.NovelEditPresenter
import com.landevan.duihuaedit.novel.viewinterface.NovelEditView
import com.landevan.duihuaedit.personal.UploadBean

import java.io.File
import java.util.Timer
import java.util.TimerTask
import java.util.UUID

import platform.http.callback.HttpCallback
import platform.photo.picker.PhotoPicker

/**
 * The sensor callbacks handle the proximity sensor. The touch callback is attached only to the
 * record button.
 */
class NovelEditActivity : BaseActivity(), SensorEventListener, View.OnTouchListener, NovelEditView {


    companion object {

        /**
         * Assigned in initAudioHandler during onCreate; reading it earlier throws. Because it
         * lives in the companion, each newly created activity replaces it, so messages go to the
         * latest instance.
         */
        lateinit var uiHandler: Handler
    }


    private val ivBack: ImageButton by bindView(R.id.common_title_bar_left_button)
    private val rightText: TextView by bindView(R.id.common_title_bar_right_text_view)
    private val tvTitle: TextView by bindView(R.id.common_title_bar_title_text_view)
    private val listview: ListView by bindView(R.id.listview)
    private val ivUploadImg: ImageView by bindView(R.id.iv_upload_img)
    private val roleRecycler: RecyclerView by bindView(R.id.recycler_view)
    private val mFaceRelativeLayout: FaceRelativeLayout by bindView(R.id.FaceRelativeLayout)
    private val editText: EditText by bindView(R.id.ed_dis_detail)
    private val send: TextView by bindView(R.id.bt_dis_detail_pub)
    private val loadFail: LoadFailView by bindView(R.id.load_fail)
    private val ivAudio: ImageView by bindView(R.id.btn_audio)
    private val recordAudioBtn: Button by bindView(R.id.record_voice_btn)

    /**
     * Receives the same contentList and roleMap instances in initView. It needs no copy, only a
     * notify after each change.
     */
    private var contentAdapter = NovelEditAdapter()
    private var roleAdapter = RoleAdapter()
    private var novelId: String = ""
    private var chapterId: String = ""
    /**
     * One entry per dialogue line. At least 5 entries are required before the next step is
     * allowed.
     */
    private var contentList = ArrayList<DuiHuaObject.Content>()
    /**
     * Keyed by roleId.toString(). In the shown code only onActivityResult adds to it, so its size
     * is the number of created roles, and that size is also the index where the next new role goes
     * in roleList.
     */
    private var roleMap = HashMap<String, DuiHuaObject.Role>()
    /**
     * Created roles come first, followed by the ADD_ROLE entry and then the NARRATOR entry. A size
     * of 2 therefore means no role has been created yet. Example with two roles: [r1, r2,
     * ADD_ROLE, NARRATOR].
     */
    private var roleList = ArrayList<DuiHuaObject.Role>()
    /**
     * Index into roleList of the selected role, mirrored by sort = 1 on that entry and sort = 0 on
     * the others. It starts at 0, which is initially the ADD_ROLE entry.
     */
    private var roleSelectPosition = 0
    /**
     * Sent as role_id to CreateRoleActivity for any new role after the first. onActivityResult
     * turns it into a time-based id.
     */
    val NONEROLE = 0L
    /**
     * Sent as role_id when creating the first role. onActivityResult turns it into id 1.
     */
    val NEWROLE = -1L
    /**
     * Index in contentList where the presenter places the next entry. A value equal to
     * contentList.size means append.
     */
    private var addPosition = 0
    /**
     * JSON text of the last upload response, read by the presenter through getSendImg.
     */
    private var fileString: String = ""
    private var presenter: NovelEditPresenter = NovelEditPresenter();
    /**
     * Kept equal to the edit box text by the TextWatcher in initView, and read through
     * getSendText.
     */
    private var sendString: String = ""
    /**
     * Set when an existing entry was clicked. While it or isEdit is true, the send paths keep the
     * addPosition chosen by the click instead of appending.
     */
    private var isUpdate = false;
    /**
     * Gets a random value only for a new novel (empty novel_id) or for edit_type "1"; otherwise it
     * stays empty.
     */
    private var uuid: String = ""
    private var type = ""
    /**
     * Set by the entry click and insert actions. It also stops the keyboard-shown scroll to the
     * end of the list.
     */
    var isEdit = false
    private var soundVolumeDialog: Dialog? = null
    private var soundVolumeImg: ImageView? = null
    private var soundVolumeLayout: RelativeLayout? = null
    private var soundVolumeText: TextView? = null
    private var audioSavePath: String? = null
    private var sensorManager: SensorManager? = null
    private var sensor: Sensor? = null
    private var audioRecorderInstance: AudioRecordHandler? = null
    /**
     * True while the input bar shows the hold-to-talk button instead of the edit box.
     */
    private var isAudio = false
    var isMaxRecord = false
    private var audioRecorderThread: Thread? = null
    /**
     * Length in seconds of the clip being sent, read by the presenter through getAudioTime.
     */
    var audioLen = 0
    /**
     * Touch y at ACTION_DOWN on the record button. y2 holds the latest y, and a rise of more than
     * 180 px between them means cancel.
     */
    protected var y1: Float = 0.toFloat()
    var y2: Float = 0.toFloat()
    var haveShowGuide = false

    /**
     * The presenter is attached before initView, because initView may call presenter.loadData. The
     * audio handler and the sensor are set up after the views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit)
        setTitleBarVisible(false)
        presenter.attachView(this)
        initData()
        initView()
        initAudioHandler()
        initAudioSensor()
    }

    /**
     * The listener stays registered until onDestroy. onSensorChanged acts on readings only while a
     * clip is playing.
     */
    private fun initAudioSensor() {
        sensorManager = getSystemService(Context.SENSOR_SERVICE) as SensorManager
        sensor = sensorManager!!.getDefaultSensor(Sensor.TYPE_PROXIMITY)
        sensorManager!!.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL)

    }

    /**
     * Builds the volume dialog once. Its image, background and text views are kept and reused by
     * every recording gesture and handler message, so this must run before the first touch on the
     * record button.
     */
    private fun initSoundVolumeDlg() {
        soundVolumeDialog = Dialog(this, R.style.SoundVolumeStyle)
        soundVolumeDialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        soundVolumeDialog!!.window!!.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        soundVolumeDialog!!.setContentView(R.layout.tt_sound_volume_dialog)
        soundVolumeDialog!!.setCanceledOnTouchOutside(true)

        soundVolumeImg = soundVolumeDialog!!.findViewById<View>(R.id.sound_volume_img) as ImageView

        soundVolumeLayout = soundVolumeDialog!!.findViewById<View>(R.id.sound_volume_bk) as RelativeLayout

        soundVolumeText = soundVolumeDialog!!.findViewById<View>(R.id.sound_volume_text) as TextView
    }


    /**
     * Each extra is asserted non-null, so a missing novel_id, chapter_id or edit_type throws here.
     * The role bar is seeded with the ADD_ROLE entry at index 0 and the NARRATOR entry at index 1.
     */
    fun initData() {
        novelId = intent.getStringExtra("novel_id")!!
        chapterId = intent.getStringExtra("chapter_id")!!
        type = intent.getStringExtra("edit_type")!!
        var newRole = DuiHuaObject.Role()
        newRole.roleId = RoleIds.ADD_ROLE
        var narratorItem = DuiHuaObject.Role()
        narratorItem.roleId = RoleIds.NARRATOR
        narratorItem.sort = 0
        roleList.add(newRole)
        roleList.add(narratorItem)
    }

    fun initView() {
        // A new novel has no roles yet, so the role creator opens at once with NEWROLE and
        // role_num 0. Otherwise the existing chapter is loaded through the presenter.
        if (TextUtils.isEmpty(novelId)) {
            uuid = UUID.randomUUID().toString()
            var intent = Intent(this, CreateRoleActivity::class.java)
            intent.putExtra("role_head", " ")
            intent.putExtra("role_id", NEWROLE)
            intent.putExtra("role_name", " ")
            intent.putExtra("role_num", roleMap.size)
            startActivityForResult(intent, 100)
        } else {
            if (type.equals("1")) {
                uuid = UUID.randomUUID().toString()
            }
            presenter.loadData()
            showGuide();
        }
        // Toggles between text and voice input. Switching to voice first hides the soft keyboard
        // and the face panel so the record button is not covered.
        ivAudio.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (isAudio) {
                    ivAudio.setImageResource(R.drawable.icon_audio)
                    editText.visibility = View.VISIBLE
                    recordAudioBtn.visibility = View.GONE
                    findViewById<View>(R.id.btn_face).visibility = View.VISIBLE
                } else {
                    hideSoftInput()
                    mFaceRelativeLayout.hideFaceView()
                    ivAudio.setImageResource(R.drawable.icon_keybord)
                    editText.visibility = View.GONE
                    recordAudioBtn.visibility = View.VISIBLE
                    findViewById<View>(R.id.btn_face).visibility = View.GONE
                }
                isAudio = !isAudio

            }

        })
        recordAudioBtn.setOnTouchListener(this)
        mFaceRelativeLayout.setOnHideSoftKeyboardListener(object : FaceRelativeLayout.OnHideSoftKeyboardListener {
            override fun onHideSoftKeyboard() {
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(editText.windowToken, 0)
            }

            override fun onInsertText(spannableString: SpannableString) {
            }

        })
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                back()
            }
        })
        editText.setHint("创作内容（不得少于5条）")
        tvTitle.setText("编辑")
        rightText.setText("下一步")
        rightText.visibility = View.VISIBLE
        rightText.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                // The same limit of 5 drives the hint switch in notifyContentChanged.
                if (contentList.size < 5) {
                    ToastUtils.showToast("内容不得少于5条")
                } else {
                    presenter.nextStep();
                }
            }
        })
        contentAdapter.setContext(this)
        contentAdapter.setMode(1L)
        contentAdapter.setContentList(contentList)
        contentAdapter.setRoleMap(roleMap)
        contentAdapter.init()
        listview.adapter = contentAdapter
        // Roles scroll sideways in one row.
        var manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        roleRecycler.layoutManager = manager
        roleAdapter.setRoleList(roleList)
        roleRecycler.adapter = roleAdapter
        roleAdapter.setOnItemClickListener(object : RoleAdapter.OnItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                var role = roleList.get(position)
                // Tapping the ADD_ROLE entry opens the creator. It passes NEWROLE when only the
                // ADD_ROLE and NARRATOR entries exist (the first role) and NONEROLE after that.
                if (role.roleId == RoleIds.ADD_ROLE) {
                    var intent = Intent(this@NovelEditActivity, CreateRoleActivity::class.java)
                    intent.putExtra("role_head", " ")
                    if (roleList.size == 2) {
                        intent.putExtra("role_id", NEWROLE)
                    } else {
                        intent.putExtra("role_id", NONEROLE)
                    }
                    intent.putExtra("role_num", roleMap.size)
                    intent.putExtra("role_name", " ")
                    startActivityForResult(intent, 100)

                } else {
                    // Selection moves by clearing sort on the old index and setting it on the new
                    // one. Tapping the role that is already selected does nothing.
                    if (role.roleId != roleList.get(roleSelectPosition).roleId) {
                        roleList.get(position).sort = 1
                        roleList.get(roleSelectPosition).sort = 0
                        roleSelectPosition = position
                        roleAdapter.notifyDataSetChanged()
                    }
                }
            }

        })
        roleAdapter.setOnItemEditListener(object : RoleAdapter.OnItemEditListener {
            override fun onItemEdit(view: View, position: Int) {
                var role = roleList.get(position)
                // Only created roles can be edited. Their real id is passed, so onActivityResult
                // takes the update branch instead of adding a role.
                if (role.roleId != RoleIds.ADD_ROLE && role.roleId != RoleIds.NARRATOR) {
                    var intent = Intent(this@NovelEditActivity, CreateRoleActivity::class.java)
                    intent.putExtra("role_num", roleMap.size)
                    intent.putExtra("role_head", roleList.get(position).pic)
                    intent.putExtra("role_id", role.roleId)
                    intent.putExtra("role_name", roleList.get(position).name)
                    startActivityForResult(intent, 100)
                }
            }

        })

        ivUploadImg.setOnClickListener(View.OnClickListener {
            // The gate blocks the picker only when the ADD_ROLE entry is selected and no role
            // exists yet. Once roles exist, the picker opens whichever entry is selected.
            if (roleList.get(roleSelectPosition).roleId == RoleIds.ADD_ROLE) {
                if (roleList.size == 2) {
                    ToastUtils.showToast("请创建角色")
                } else {
                    PhotoPicker.pickPhoto(this@NovelEditActivity)
                }
            } else {
                PhotoPicker.pickPhoto(this@NovelEditActivity)
            }
        })
        send.setOnClickListener(View.OnClickListener {
            // Same gate as the image button. Empty text is ignored. When neither an update nor an
            // insert is pending, addPosition becomes the list size so the entry is appended; for
            // example, with 3 entries it becomes 3.
            if (roleList.get(roleSelectPosition).roleId == RoleIds.ADD_ROLE) {
                if (roleList.size == 2) {
                    ToastUtils.showToast("请创建角色")
                } else {
                    if (!TextUtils.isEmpty(editText.text.toString())) {
                        if (!isUpdate && !isEdit) {
                            addPosition = contentList.size
                        }
                        presenter.sendText()
                    }
                }
            } else {
                if (!TextUtils.isEmpty(editText.text.toString())) {
                    if (!isUpdate && !isEdit) {
                        addPosition = contentList.size
                    }
                    presenter.sendText()
                }
            }
        })
        loadFail.setReloadListener(object : LoadFailView.ReloadListener {
            override fun onReload() {
                presenter.loadData()
            }

        })
        // Returning false leaves the list's own scrolling intact while a touch down still closes
        // the keyboard.
        listview.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                if (p1!!.action == MotionEvent.ACTION_DOWN) {
                    hideSoftInput()
                }
                return false
            }
        })

        SoftKeyboardStateHelper(findViewById<View>(R.id.rl_root)).addKeyboardListener(object : SoftKeyboardStateHelper.KeyboardStateListener {
            override fun onKeyboardShown(height: Int) {
                // After 300 ms, once the keyboard has resized the layout, the list jumps to index
                // contentList.size so the newest entry stays in view. This is skipped while
                // editing an earlier entry.
                if (!isEdit) {
                    var handler = KeyboardDelayHandler()
                    handler.postDelayed(Runnable { listview.setSelection(contentList.size) }, 300)
                }
            }

            override fun onKeyboardHidden() {
            }
        })
        // clearEditText's setText("") also fires onTextChanged, which resets sendString to empty
        // after a send.
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                sendString = editText.text.toString()
            }

        })
        contentAdapter.setOnItemActionListener(object : NovelEditAdapter.OnItemActionListener {
            // Removes the entry from the shared list, then refreshes the adapter and the hint.
            override fun onContentDelete(position: Int) {
                contentList.removeAt(position)
                notifyContentChanged()
            }

            // Points addPosition at the clicked entry and marks it as an update. Image entries
            // (types 2 and 102) reopen the picker. Other entries raise the keyboard, and text
            // types also load their text into the box.
            override fun onContentClick(position: Int) {
                isEdit = true
                addPosition = position
                isUpdate = true
                // Content types 2 and 102 are images, 1 and 101 are text
                if (contentList.get(position).type == 2 || contentList.get(position).type == 102) {
                    PhotoPicker.pickPhoto(this@NovelEditActivity)
                } else {
                    showKeyboard()
                    if (contentList.get(position).type == 1 || contentList.get(position).type == 101) {
                        editText.setText(contentList.get(position).paragraph.text)
                    }
                    // Scrolled after the same 300 ms delay that showKeyboard uses.
                    editText.postDelayed(object : Runnable {
                        override fun run() {
                            listview.setSelection(position)
                        }
                    }, 300)
                }
            }

            // Inserting before entry n sets addPosition to n. isUpdate is left unchanged.
            override fun onInsertBefore(position: Int) {
                isEdit = true
                showKeyboard()
                addPosition = position
            }

            // Inserting after entry n targets n + 1; for example, after entry 2 the new entry goes
            // at index 3.
            override fun onInsertAfter(position: Int) {
                isEdit = true
                showKeyboard()
                addPosition = position + 1
            }
        })
        initSoundVolumeDlg()
    }

    fun back() {
        // With no entries and no created roles, the screen closes silently. Otherwise the positive
        // button saves a draft before finishing, and the negative button finishes without saving.
        if (contentList.size == 0 && roleMap.size == 0) {
            finish()
        } else {
            DialogUtils.showConfirmDialog(this, "", "是否保存？", object : android.content.DialogInterface.OnClickListener {
                override fun onClick(p0: DialogInterface?, p1: Int) {
                    presenter.saveDraft()
                    finish()
                }
            }, android.content.DialogInterface.OnClickListener { p0, p1 -> finish() }
            )
        }
    }

    /**
     * The 300 ms delay lets layout changes, such as the switch back from voice mode, settle before
     * focus is requested and the keyboard is shown.
     */
    fun showKeyboard() {
        editText.postDelayed(object : Runnable {
            override fun run() {
                editText.requestFocus()
                val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(editText, 0)
            }
        }, 300)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 200 comes back from the role creator. Any other code is passed to
        // PhotoPicker when data is present. A 200 result with null data throws at the assertion
        // below.
        if (resultCode == 200) {
            showGuide();
            var roleId = data!!.getLongExtra("role_id", 0)
            var name = data.getStringExtra("role_name")
            var pic = data.getStringExtra("role_head");
            var role = DuiHuaObject.Role()
            // New role. The old selection's sort is cleared before the insert, because the insert
            // shifts entries at or after the insertion index. The role then goes in at
            // roleMap.size, just before ADD_ROLE, and becomes selected. Example: [r1, ADD_ROLE,
            // NARRATOR] becomes [r1, r2, ADD_ROLE, NARRATOR] with roleSelectPosition 1.
            if (roleId == NEWROLE || roleId == NONEROLE) {
                if (roleId == NEWROLE) {
                    role.roleId = 1
                } else {
                    role.roleId = System.currentTimeMillis()
                }
                roleList.get(roleSelectPosition).sort = 0
                roleSelectPosition = roleMap.size
                role.name = name
                role.pic = pic
                role.sort = 1
                roleList.add(roleMap.size, role)
                roleMap.put(role.roleId.toString(), role);
            } else {
                // Edited role. roleList and roleMap hold the same Role object, so renaming it here
                // also changes what the content adapter shows through roleMap; hence the content
                // refresh.
                if (roleMap.containsKey(roleId.toString())) {
                    for (i in 0..roleList.size - 1) {
                        if (roleList.get(i).roleId == roleId) {
                            roleList.get(i).name = name
                            roleList.get(i).pic = pic
                            roleList.get(roleSelectPosition).sort = 0
                            roleList.get(i).sort = 1
                            roleSelectPosition = i
                            contentAdapter.notifyDataSetChanged()
                        }
                    }
                }
            }
            roleAdapter.notifyDataSetChanged()
        } else {
            // Null data means the pick was cancelled, which leaves update and edit mode.
            if (data != null) {
                // Only the first picked path is uploaded. On success the response JSON becomes the
                // pending image, and the entry is appended unless an update or insert is pending.
                // The loading dialog is closed in onFinish whether or not the upload succeeds.
                PhotoPicker.onActivityResult(requestCode, resultCode, data, object : PhotoPicker.OnPhotoPickedListener {
                    override fun onPhotoPicked(paths: MutableList<String>?) {
                        var params = HashMap<String, String>()
                        params.put("type", "file")
                        var file = File(paths!!.get(0))
                        var fileList = HashMap<String, File>()
                        fileList.put("uploadfile", file)
                        showLoadingDialog()
                        ApiRequest("/upload/user_pic")
                                .upload(params, fileList, object : HttpCallback<UploadBean>() {
                                    override fun onFinish() {
                                        super.onFinish()
                                        dismissLoadingDialog()
                                    }

                                    override fun onSuccess(data: UploadBean) {
                                        fileString = JSON.toJSONString(data)
                                        if (!isUpdate && !isEdit) {
                                            addPosition = contentList.size
                                        }
                                        presenter.sendImage()
                                    }
                                })
                    }
                })
            } else {
                isUpdate = false
                isEdit = false
            }
        }
    }

    override fun onPause() {
        super.onPause()

        // Stops any clip that is still playing when the screen leaves the foreground.
        AudioPlayerHandler.getInstance().stopPlaying();
    }

    override fun onDestroy() {
        super.onDestroy()
        // The proximity listener registered in onCreate.
        sensorManager?.unregisterListener(this)
    }

    override fun getNovelId(): String {
        return novelId
    }

    override fun getChapterId(): String {
        return chapterId
    }

    /**
     * Returns the live map that both adapters and this activity use, not a copy.
     */
    override fun getRoleMap(): HashMap<String, DuiHuaObject.Role> {
        return roleMap
    }

    override fun getRoleList(): ArrayList<DuiHuaObject.Role> {
        return roleList
    }

    override fun getContentList(): ArrayList<DuiHuaObject.Content> {
        return contentList
    }

    /**
     * Refreshes the list and switches the hint once the entry count reaches 5. With 4 entries the
     * hint keeps the minimum-count text; with 5 it drops it.
     */
    override fun notifyContentChanged() {
        contentAdapter.notifyDataSetChanged()
        if (contentList.size >= 5) {
            editText.setHint("创作内容")
        } else {
            editText.setHint("创作内容（不得少于5条）")
        }
    }

    fun showGuide() {
    }

    override fun notifyRoleChanged() {
        roleAdapter.notifyDataSetChanged()
    }

    override fun scrollToPosition(position: Int) {
        listview.smoothScrollToPosition(position)
    }

    override fun getAddPosition(): Int {
        return addPosition
    }

    override fun showDialog() {
        showLoadingDialog()
    }

    override fun hideDialog() {
        dismissLoadingDialog()
    }

    /**
     * Can return the ADD_ROLE or NARRATOR entry, depending on what is selected.
     */
    override fun getSelectRole(): DuiHuaObject.Role {
        return roleList.get(roleSelectPosition)
    }

    override fun getSendText(): String {
        return sendString
    }

    override fun getSendImg(): String {
        return fileString
    }

    override fun loadSuccess() {
        rightText.visibility = View.VISIBLE
        loadFail.visibility = View.GONE
    }

    /**
     * Hides the next-step button while the load-failed view is visible.
     */
    override fun loadFail() {
        rightText.visibility = View.INVISIBLE
        loadFail.visibility = View.VISIBLE
    }

    override fun clearEditText() {
        editText.setText("");
    }

    /**
     * Passes edit_type on as "type" and closes this screen, so going back does not return to the
     * editor.
     */
    override fun gotoUploadCover(novelId: String?) {
        val intent = Intent(this, UploadCoverActivity::class.java);
        intent.putExtra("novel_id", novelId);
        intent.putExtra("type", type)
        startActivity(intent);
        this@NovelEditActivity.finish();
    }

    override fun gotoPubSuccess(share: ShareInfo?) {
        val intent = Intent(this, NovelPubSuccessActivity::class.java);
        intent.putExtra("share", share);
        startActivity(intent);
        ToastUtils.showToast("发布成功")
        this@NovelEditActivity.finish();
    }

    override fun getUUID(): String {
        return uuid
    }

    override fun setUpdateStatus(status: Boolean) {
        isUpdate = status;
    }

    override fun isUpdate(): Boolean {
        return isUpdate
    }

    /**
     * Routes the hardware back key through the same save prompt as the title-bar button and
     * consumes the event.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }


    override fun selectPosition(position: Int) {
        listview.setSelection(position)
    }

    override fun getType(): String {
        return type
    }

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (v.id == R.id.record_voice_btn) {
            // Recording is refused with a toast when no role exists yet, and for the narrator.
            // Consuming the event keeps the press from starting anything.
            if (roleList.get(roleSelectPosition).roleId == RoleIds.ADD_ROLE) {
                if (roleList.size == 2) {
                    ToastUtils.showToast("请创建角色")
                    return true
                }
            }
            if (roleList.get(roleSelectPosition).roleId == RoleIds.NARRATOR) {
                ToastUtils.showToast("旁白不支持语音")
                return true
            }
            // Stops playback, remembers the start y, shows the volume dialog, then starts a fresh
            // recorder on a new thread for a new file. The recording flag is set before the thread
            // starts.
            if (event.action == MotionEvent.ACTION_DOWN) {
                isMaxRecord = false

                if (AudioPlayerHandler.getInstance().isPlaying()) {
                    AudioPlayerHandler.getInstance().stopPlaying()
                }
                y1 = event.y
                recordAudioBtn.setBackgroundResource(R.drawable.tt_pannel_btn_voiceforward_pressed)
                recordAudioBtn.setText("松开 结束")
                soundVolumeImg!!.setImageResource(R.drawable.tt_sound_volume_01)
                soundVolumeImg!!.visibility = View.VISIBLE
                soundVolumeText!!.visibility = View.GONE
                soundVolumeLayout!!.setBackgroundResource(R.drawable.tt_sound_volume_default_bk)
                soundVolumeDialog!!.show()

                audioSavePath = StorageUtils.createAudioFilePath(AccountManager.getInstance().getUid())
                audioRecorderInstance = AudioRecordHandler(audioSavePath)
                audioRecorderThread = Thread(audioRecorderInstance)
                audioRecorderInstance!!.setRecording(true)
                audioRecorderThread!!.start()
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                y2 = event.y

                // Sliding up past the threshold cancels the recording
                if (y1 - y2 > 180) {
                    soundVolumeImg!!.visibility = View.GONE
                    soundVolumeLayout!!.setBackgroundResource(R.drawable.tt_sound_volume_cancel_bk)
                } else {

                    soundVolumeImg!!.visibility = View.VISIBLE
                    soundVolumeLayout!!.setBackgroundResource(R.drawable.tt_sound_volume_default_bk)
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                y2 = event.y
                // Stops the recorder before deciding what to do with the clip, so a cancelled or
                // too-short clip is also ended.
                if (audioRecorderInstance!!.isRecording()) {
                    audioRecorderInstance!!.setRecording(false)
                }
                if (soundVolumeDialog!!.isShowing) {
                    soundVolumeDialog!!.dismiss()
                }
                recordAudioBtn.setBackgroundResource(R.drawable.tt_pannel_btn_voiceforward_normal)
                recordAudioBtn.setText("按住 说话")
                // The same 180 px test as ACTION_MOVE decides cancel at release. Clips between 0.5
                // and 60 s are handed on through message 1 after 200 ms. Clips under 0.5 s show
                // the short-tip background for 700 ms instead. The 60 s case is handled by message
                // 4.
                if (!(y1 - y2 > 180)) {
                    if (audioRecorderInstance!!.getRecordTime() >= 0.5) {

                        if (audioRecorderInstance!!.getRecordTime() < 60) {
                            val msg = uiHandler.obtainMessage()
                            msg.what = 1
                            msg.obj = audioRecorderInstance!!.getRecordTime()

                            uiHandler.sendMessageDelayed(msg, 200)
                        }

                    } else {

                        soundVolumeImg!!.visibility = View.GONE
                        soundVolumeLayout!!.setBackgroundResource(R.drawable.tt_sound_volume_short_tip_bk)
                        soundVolumeDialog!!.show()
                        // The timer dismisses the tip after 700 ms and cancels itself after that
                        // one run.
                        val timer = Timer()
                        timer.schedule(object : TimerTask() {
                            override fun run() {
                                if (soundVolumeDialog!!.isShowing) {
                                    soundVolumeDialog!!.dismiss()
                                }
                                timer.cancel()
                            }
                        }, 700)
                    }
                }
            }
        }
        // Returning false lets the button's own onTouchEvent also see each event.
        return false
    }

    /**
     * Handles message 4. It stops the recorder, closes the dialog and sends the clip with a fixed
     * length of 60 s. If no recorder exists yet, the null assertion throws and the catch only
     * prints it.
     */
    fun doFinishRecordAudio() {
        try {
            if (audioRecorderInstance!!.isRecording()) {
                audioRecorderInstance!!.setRecording(false)
            }
            if (soundVolumeDialog!!.isShowing) {
                soundVolumeDialog!!.dismiss()
            }

            audioRecorderInstance!!.setRecordTime(60)
            onRecordVoiceEnd(60)
            isMaxRecord = true
        } catch (e: Exception) {

            e.printStackTrace()
        }

    }

    /**
     * The countdown number replaces the volume image for the rest of the recording.
     */
    fun onReceiveSecondsLeft(secondsLeft: Int) {

        soundVolumeImg!!.visibility = View.GONE
        soundVolumeText!!.visibility = View.VISIBLE
        soundVolumeText!!.setText(secondsLeft.toString())
    }

    /**
     * Picks one of seven level images, rising with the value. For example, 1500 shows level 04 and
     * 28000 or more shows level 07.
     */
    private fun onReceiveMaxVolume(voiceValue: Int) {

        // The ranges are contiguous, so every int, negatives included, picks exactly one image.
        if (voiceValue < 200.0) {
            soundVolumeImg!!.setImageResource(R.drawable.tt_sound_volume_01)
        } else if (voiceValue >= 200.0 && voiceValue < 600) {
            soundVolumeImg!!.setImageResource(R.drawable.tt_sound_volume_02)
        } else if (voiceValue >= 600.0 && voiceValue < 1200) {
            soundVolumeImg!!.setImageResource(R.drawable.tt_sound_volume_03)
        } else if (voiceValue >= 1200.0 && voiceValue < 2400) {
            soundVolumeImg!!.setImageResource(R.drawable.tt_sound_volume_04)
        } else if (voiceValue >= 2400.0 && voiceValue < 10000) {
            soundVolumeImg!!.setImageResource(R.drawable.tt_sound_volume_05)
        } else if (voiceValue >= 10000.0 && voiceValue < 28000.0) {
            soundVolumeImg!!.setImageResource(R.drawable.tt_sound_volume_06)
        } else if (voiceValue >= 28000.0) {
            soundVolumeImg!!.setImageResource(R.drawable.tt_sound_volume_07)
        }
    }


    /**
     * addPosition and audioLen are set before presenter.sendAudio, which reads them through
     * getAddPosition and getAudioTime. The file path comes from the last ACTION_DOWN.
     */
    private fun onRecordVoiceEnd(audioLen: Int) {
        if (!isUpdate && !isEdit) {
            addPosition = contentList.size
        }
        this.audioLen = audioLen
        presenter.sendAudio()
    }

    override fun getAudioTime(): Int {
        return audioLen
    }

    override fun getAudioPath(): String? {
        return audioSavePath
    }

    override fun setEditStatus(status: Boolean) {
        isEdit = status
    }


    override fun onAccuracyChanged(p0: Sensor?, p1: Int) {

    }


    protected fun initAudioHandler() {
        // Created during onCreate on the main thread, so handleMessage runs there and can touch
        // views, while the recorder thread only holds a reference to uiHandler. Message codes
        // other than 1, 3, 4 and 5 are ignored.
        uiHandler = object : Handler() {
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                // 1: recording finished, 3: volume level, 4: maximum length reached, 5: seconds left
                when (msg.what) {

                    1 -> {
                        // obj is cast to Int, so the sender must put a boxed Int in it.
                        onRecordVoiceEnd(msg.obj as Int)
                    }

                    3 -> {
                        onReceiveMaxVolume(msg.obj as Int)
                    }

                    4 -> {
                        doFinishRecordAudio()
                    }

                    5 -> {

                        onReceiveSecondsLeft(msg.obj as Int)

                    }
                }
            }
        }
    }

    override fun onSensorChanged(p0: SensorEvent?) {

        try {
            // Readings are ignored unless a clip is playing. Any exception, such as from a null
            // event, is swallowed, so a failing reading leaves the audio mode as it was.
            if (!AudioPlayerHandler.getInstance().isPlaying()) {
                return
            }
            val distance = p0!!.values[0]
            // A reading equal to maximumRange means nothing is near the sensor and selects
            // MODE_NORMAL (the speaker); anything closer selects MODE_IN_CALL (the earpiece).
            if (sensor != null && distance == sensor!!.maximumRange) {
                AudioPlayerHandler.getInstance().setAudioMode(AudioManager.MODE_NORMAL, this)
            } else {
                AudioPlayerHandler.getInstance().setAudioMode(AudioManager.MODE_IN_CALL, this)
            }
        } catch (e: Exception) {
        }
    }
}
